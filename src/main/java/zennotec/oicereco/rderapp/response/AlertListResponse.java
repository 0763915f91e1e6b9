/*
 * Moshi model for the alert-list reply: a success flag kept as a string, and items that each hold
 * a title and a description.
 */
package zennotec.oicereco.rderapp.response;

import com.squareup.moshi.Json;

import java.util.ArrayList;
import java.util.List;

public class AlertListResponse {

    @Json(name = "Success")
    private String success;

    /**
     * Reads "audi_ndata", unlike the "audi_data" key used by the other list replies.
     */
    @Json(name = "audi_ndata")
    private List<AlertItem> data = new ArrayList<>();

    public String getSuccess() {
        return success;
    }

    public List<AlertItem> getData() {
        return data;
    }

    public static class AlertItem {

        @Json(name = "audi_nt")
        private String title;

        @Json(name = "audi_d")
        private String description;

        public String getTitle() {
            return title;
        }

        public String getDescription() {
            return description;
        }
    }
}
