/*
 * Moshi model for a flat reply: a success string and three groups of values sharing the prefixes
 * v, c and i. Each group has limit, success and second fields, and the i group adds a fail field.
 */
package zennotec.oicereco.rderapp.response;

import com.squareup.moshi.Json;

public class LimitsResponse {

    @Json(name = "Success")
    private String success;

    /**
     * All values are kept as strings as sent. A caller wanting numbers must parse them and handle
     * null when a key is missing.
     */
    @Json(name = "audi_v_limit")
    private String vLimit;

    @Json(name = "audi_v_success")
    private String vSuccess;

    @Json(name = "audi_v_second")
    private String vSecond;

    @Json(name = "audi_c_limit")
    private String cLimit;

    @Json(name = "audi_c_success")
    private String cSuccess;

    @Json(name = "audi_c_second")
    private String cSecond;

    @Json(name = "audi_i_limit")
    private String iLimit;

    @Json(name = "audi_i_success")
    private String iSuccess;

    @Json(name = "audi_i_fail")
    private String iFail;

    @Json(name = "audi_i_second")
    private String iSecond;

    public String getSuccess() {
        return success;
    }

    public String getVLimit() {
        return vLimit;
    }

    public String getVSuccess() {
        return vSuccess;
    }

    public String getVSecond() {
        return vSecond;
    }

    public String getCLimit() {
        return cLimit;
    }

    public String getCSuccess() {
        return cSuccess;
    }

    public String getCSecond() {
        return cSecond;
    }

    public String getILimit() {
        return iLimit;
    }

    public String getISuccess() {
        return iSuccess;
    }

    public String getIFail() {
        return iFail;
    }

    public String getISecond() {
        return iSecond;
    }
}
