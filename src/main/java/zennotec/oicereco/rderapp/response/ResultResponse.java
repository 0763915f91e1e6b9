package zennotec.oicereco.rderapp.response;

import com.squareup.moshi.Json;

public class ResultResponse {

    @Json(name = "Success")
    private String success;

    @Json(name = "audi_res")
    private String result;

    @Json(name = "audi_msg")
    private String message;

    public String getSuccess() {
        return success;
    }

    public String getResult() {
        return result;
    }

    public String getMessage() {
        return message;
    }
}
