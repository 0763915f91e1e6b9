package zennotec.oicereco.rderapp.response;

import com.a.a.e;

import java.util.ArrayList;
import java.util.List;

public class AppListResponse {

    @e(a = "Success")
    private String success;

    @e(a = "audi_data")
    private List<AppItem> data = new ArrayList<>();

    public String getSuccess() {
        return success;
    }

    public List<AppItem> getData() {
        return data;
    }

    public static class AppItem {

        @e(a = "audi_n")
        private String name;

        @e(a = "audi_p_name")
        private String appName;

        @e(a = "audi_lnk")
        private String link;

        @e(a = "audi_l")
        private String logo;

        public String getName() {
            return name;
        }

        public String getAppName() {
            return appName;
        }

        public String getLink() {
            return link;
        }

        public String getLogo() {
            return logo;
        }
    }
}
