package zennotec.oicereco.rderapp.response;

import com.a.a.e;

import java.util.ArrayList;
import java.util.List;

public class HistoryResponse {

    @e(a = "Success")
    private String success;

    @e(a = "audi_data")
    private List<HistoryItem> data = new ArrayList<>();

    public String getSuccess() {
        return success;
    }

    public List<HistoryItem> getData() {
        return data;
    }

    public static class HistoryItem {

        @e(a = "audi_n")
        private String name;

        @e(a = "audi_c")
        private String category;

        public String getName() {
            return name;
        }

        public String getCategory() {
            return category;
        }
    }
}
