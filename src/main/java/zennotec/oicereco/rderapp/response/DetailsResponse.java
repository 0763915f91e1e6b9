/*
 * Moshi model for a settings-style reply: a success string, several link strings and their hide
 * values, top and bottom values, counters and positions, plus a list of typed ad codes. Every
 * value, including those that read as flags or numbers, is held as a raw string, so each caller
 * must compare or parse it. There are getters only, so nothing here changes a value after parsing.
 */
package zennotec.oicereco.rderapp.response;

import com.squareup.moshi.Json;

import java.util.ArrayList;
import java.util.List;

public class DetailsResponse {

    @Json(name = "Success")
    private String success;

    @Json(name = "audi_p_p_lnk")
    private String privacyLink;

    @Json(name = "audi_lnk")
    private String teleLink;

    @Json(name = "audi_slnk")
    private String subsLink;

    @Json(name = "audi_h_lnk")
    private String hideTele;

    @Json(name = "audi_h_slnk")
    private String hideSubs;

    @Json(name = "audi_i_all")
    private String nextInr;

    /**
     * The top-level "audi_t" fills up, while the same key inside a data item fills type. The two
     * do not collide because they sit at different levels of the JSON.
     */
    @Json(name = "audi_t")
    private String up;

    @Json(name = "audi_b")
    private String down;

    @Json(name = "audi_i")
    private String sNum;

    @Json(name = "audi_v")
    private String version;

    @Json(name = "audi_inst_pos")
    private String installPosition;

    @Json(name = "audi_clk_pos")
    private String clickPosition;

    @Json(name = "audi_i_fns")
    private String isFinish;

    @Json(name = "audi_i_tsk")
    private String isTask;

    /**
     * Stays an empty list when the reply has no "audi_data" key and Moshi uses the default
     * constructor.
     */
    @Json(name = "audi_data")
    private List<DetailItem> data = new ArrayList<>();

    public String getSuccess() {
        return success;
    }

    public String getPrivacyLink() {
        return privacyLink;
    }

    public String getTeleLink() {
        return teleLink;
    }

    public String getSubsLink() {
        return subsLink;
    }

    public String getHideTele() {
        return hideTele;
    }

    public String getHideSubs() {
        return hideSubs;
    }

    public String getNextInr() {
        return nextInr;
    }

    public String getUp() {
        return up;
    }

    public String getDown() {
        return down;
    }

    public String getSNum() {
        return sNum;
    }

    public String getVersion() {
        return version;
    }

    public String getInstallPosition() {
        return installPosition;
    }

    public String getIsTask() {
        return isTask;
    }

    public String getClickPosition() {
        return clickPosition;
    }

    public String getIsFinish() {
        return isFinish;
    }

    public List<DetailItem> getData() {
        return data;
    }

    /**
     * One entry pairs a type string with an ad unit code. Nothing enforces a unique type, so
     * duplicates arrive as separate entries.
     */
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
