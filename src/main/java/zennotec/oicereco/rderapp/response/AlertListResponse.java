package zennotec.oicereco.rderapp.response;

import com.a.a.e;

import java.util.ArrayList;
import java.util.List;

public class AlertListResponse {

    @e(a = "Success")
    private String success;

    @e(a = "audi_ndata")
    private List<AlertItem> data = new ArrayList<>();

    public String getSuccess() {
        return success;
    }

    public List<AlertItem> getData() {
        return data;
    }

    public static class AlertItem {

        @e(a = "audi_nt")
        private String title;

        @e(a = "audi_d")
        private String description;

        public String getTitle() {
            return title;
        }

        public String getDescription() {
            return description;
        }
    }
}
