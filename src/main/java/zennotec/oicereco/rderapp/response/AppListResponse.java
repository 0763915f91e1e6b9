/*
 * Moshi model for an app-list reply: a success string plus items carrying an app's name, package
 * name, link and logo, each bound to the JSON key in its annotation.
 */
package zennotec.oicereco.rderapp.response;

import com.squareup.moshi.Json;

import java.util.ArrayList;
import java.util.List;

public class AppListResponse {

    @Json(name = "Success")
    private String success;

    /**
     * Starts as an empty list. If Moshi builds the object through its no-argument constructor and
     * the key is absent, getData returns this empty list rather than null.
     */
    @Json(name = "audi_data")
    private List<AppItem> data = new ArrayList<>();

    public String getSuccess() {
        return success;
    }

    public List<AppItem> getData() {
        return data;
    }

    public static class AppItem {

        @Json(name = "audi_n")
        private String name;

        @Json(name = "audi_p_name")
        private String packageName;

        @Json(name = "audi_lnk")
        private String link;

        @Json(name = "audi_l")
        private String logo;

        public String getName() {
            return name;
        }

        public String getPackageName() {
            return packageName;
        }

        public String getLink() {
            return link;
        }

        public String getLogo() {
            return logo;
        }
    }
}
