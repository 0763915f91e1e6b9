package zennotec.oicereco.rderapp.response;

import com.a.a.e;

public class LimitsResponse {

    @e(a = "Success")
    private String success;

    @e(a = "audi_v_limit")
    private String vLimit;

    @e(a = "audi_v_success")
    private String vSuccess;

    @e(a = "audi_v_second")
    private String vSecond;

    @e(a = "audi_c_limit")
    private String cLimit;

    @e(a = "audi_c_success")
    private String cSuccess;

    @e(a = "audi_c_second")
    private String cSecond;

    @e(a = "audi_i_limit")
    private String iLimit;

    @e(a = "audi_i_success")
    private String iSuccess;

    @e(a = "audi_i_fail")
    private String iFail;

    @e(a = "audi_i_second")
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
