package zennotec.oicereco.rderapp.response;

import com.squareup.moshi.Json;

import java.util.ArrayList;
import java.util.List;

public class CardListResponse {

    @Json(name = "Success")
    private String success;

    @Json(name = "audi_data")
    private List<CardItem> data = new ArrayList<>();

    public String getSuccess() {
        return success;
    }

    public List<CardItem> getData() {
        return data;
    }

    public static class CardItem {

        @Json(name = "audi_n")
        private String name;

        @Json(name = "audi_m")
        private String mobile;

        @Json(name = "audi_c")
        private String category;

        @Json(name = "audi_a")
        private String address;

        @Json(name = "audi_d")
        private String description;

        @Json(name = "audi_s")
        private String status;

        public String getName() {
            return name;
        }

        public String getMobile() {
            return mobile;
        }

        public String getCategory() {
            return category;
        }

        public String getAddress() {
            return address;
        }

        public String getDescription() {
            return description;
        }

        public String getStatus() {
            return status;
        }
    }
}
