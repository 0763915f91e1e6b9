/*
 * Moshi model for a reply listing name and phone pairs under "audi_data", with a success string.
 * The list starts empty, so a missing key gives no items.
 */
package zennotec.oicereco.rderapp.response;

import com.squareup.moshi.Json;

import java.util.ArrayList;
import java.util.List;

public class HistoryResponse {

    @Json(name = "Success")
    private String success;

    @Json(name = "audi_data")
    private List<HistoryItem> data = new ArrayList<>();

    public String getSuccess() {
        return success;
    }

    public List<HistoryItem> getData() {
        return data;
    }

    public static class HistoryItem {

        @Json(name = "audi_n")
        private String name;

        @Json(name = "audi_c")
        private String phone;

        public String getName() {
            return name;
        }

        public String getPhone() {
            return phone;
        }
    }
}
