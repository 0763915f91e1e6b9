/*
 * Moshi model for a reply carrying a success string, a message and a detail message, each read
 * from the JSON key named in its annotation.
 */
package zennotec.oicereco.rderapp.response;

import com.squareup.moshi.Json;

public class MessageResponse {

    @Json(name = "Success")
    private String success;

    @Json(name = "audi_msg")
    private String message;

    @Json(name = "audi_d_msg")
    private String detailMessage;

    public String getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public String getDetailMessage() {
        return detailMessage;
    }
}
