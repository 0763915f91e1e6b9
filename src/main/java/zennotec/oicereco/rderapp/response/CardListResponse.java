package zennotec.oicereco.rderapp.response;

import com.a.a.e;

import java.util.ArrayList;
import java.util.List;

public class CardListResponse {

    @e(a = "Success")
    private String success;

    @e(a = "audi_data")
    private List<CardItem> data = new ArrayList<>();

    public String getSuccess() {
        return success;
    }

    public List<CardItem> getData() {
        return data;
    }

    public static class CardItem {

        @e(a = "audi_n")
        private String name;

        @e(a = "audi_m")
        private String mobile;

        @e(a = "audi_c")
        private String category;

        @e(a = "audi_a")
        private String address;

        @e(a = "audi_d")
        private String description;

        @e(a = "audi_s")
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
