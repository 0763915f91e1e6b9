package zennotec.oicereco.rderapp.response;

import com.squareup.moshi.Json;

public class ResultResponse2 {

    @Json(name = "Success")
    private String success;

    @Json(name = "audi_msg")
    private String message;

    public String getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }
}
