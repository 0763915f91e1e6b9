package zennotec.oicereco.rderapp.response;

import com.a.a.e;

import java.util.ArrayList;
import java.util.List;

public class DetailsResponse {

    @e(a = "Success")
    private String success;

    @e(a = "audi_p_p_lnk")
    private String parentPageLink;

    @e(a = "audi_lnk")
    private String link;

    @e(a = "audi_slnk")
    private String shortLink;

    @e(a = "audi_h_lnk")
    private String homeLink;

    @e(a = "audi_h_slnk")
    private String homeShortLink;

    @e(a = "audi_i_all")
    private String installAllUrl;

    @e(a = "audi_t")
    private String title;

    @e(a = "audi_b")
    private String bonus;

    @e(a = "audi_i")
    private String id;

    @e(a = "audi_v")
    private String version;

    @e(a = "audi_inst_pos")
    private String installPosition;

    @e(a = "audi_clk_pos")
    private String clickPosition;

    @e(a = "audi_i_fns")
    private String installFinishUrl;

    @e(a = "audi_i_tsk")
    private String installTask;

    @e(a = "audi_data")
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

        @e(a = "audi_t")
        private String type;

        @e(a = "audi_a_cd")
        private String adCode;

        public String getType() {
            return type;
        }

        public String getAdCode() {
            return adCode;
        }
    }
}
