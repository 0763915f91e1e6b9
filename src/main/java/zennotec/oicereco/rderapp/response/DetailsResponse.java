package zennotec.oicereco.rderapp.response;

import com.squareup.moshi.Json;

import java.util.ArrayList;
import java.util.List;

public class DetailsResponse {

    @Json(name = "Success")
    private String success;

    @Json(name = "audi_p_p_lnk")
    private String parentPageLink;

    @Json(name = "audi_lnk")
    private String link;

    @Json(name = "audi_slnk")
    private String shortLink;

    @Json(name = "audi_h_lnk")
    private String homeLink;

    @Json(name = "audi_h_slnk")
    private String homeShortLink;

    @Json(name = "audi_i_all")
    private String installAllUrl;

    @Json(name = "audi_t")
    private String title;

    @Json(name = "audi_b")
    private String bonus;

    @Json(name = "audi_i")
    private String id;

    @Json(name = "audi_v")
    private String version;

    @Json(name = "audi_inst_pos")
    private String installPosition;

    @Json(name = "audi_clk_pos")
    private String clickPosition;

    @Json(name = "audi_i_fns")
    private String installFinishUrl;

    @Json(name = "audi_i_tsk")
    private String installTask;

    @Json(name = "audi_data")
    private List<DetailItem> data = new ArrayList<>();

    public String getSuccess() {
        return success;
    }

    public String getParentPageLink() {
        return parentPageLink;
    }

    public String getLink() {
        return link;
    }

    public String getShortLink() {
        return shortLink;
    }

    public String getHomeLink() {
        return homeLink;
    }

    public String getHomeShortLink() {
        return homeShortLink;
    }

    public String getInstallAllUrl() {
        return installAllUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getBonus() {
        return bonus;
    }

    public String getId() {
        return id;
    }

    public String getVersion() {
        return version;
    }

    public String getInstallPosition() {
        return installPosition;
    }

    public String getInstallTask() {
        return installTask;
    }

    public String getClickPosition() {
        return clickPosition;
    }

    public String getInstallFinishUrl() {
        return installFinishUrl;
    }

    public List<DetailItem> getData() {
        return data;
    }

    public static class DetailItem {

        @Json(name = "audi_t")
        private String type;

        @Json(name = "audi_a_cd")
        private String adCode;

        public String getType() {
            return type;
        }

        public String getAdCode() {
            return adCode;
        }
    }
}
