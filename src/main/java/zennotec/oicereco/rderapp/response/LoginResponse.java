/*
 * A Moshi model of the sign-in reply: each field is filled from the JSON key named in its @Json
 * annotation, and the getters only read the values back. A key absent from the reply leaves its
 * field null.
 */
package zennotec.oicereco.rderapp.response;

import com.squareup.moshi.Json;

public class LoginResponse {

    @Json(name = "Success")
    private String success;

    @Json(name = "audi_u_id")
    private String encryptedData;

    @Json(name = "audi_n")
    private String username;

    @Json(name = "audi_ref")
    private String refCode;

    @Json(name = "audi_msg")
    private String message;

    public String getSuccess() {
        return success;
    }

    public String getEncryptedData() {
        return encryptedData;
    }

    public String getUsername() {
        return username;
    }

    public String getRefCode() {
        return refCode;
    }

    public String getMessage() {
        return message;
    }
}
