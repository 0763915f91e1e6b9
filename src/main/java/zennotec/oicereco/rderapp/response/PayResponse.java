/*
 * A Moshi model of a balance reply with Success, audi_bal and audi_data keys; any field missing
 * from the JSON stays null.
 */
package zennotec.oicereco.rderapp.response;

import com.squareup.moshi.Json;

public class PayResponse {

    @Json(name = "Success")
    private String success;

    @Json(name = "audi_bal")
    private String balance;

    @Json(name = "audi_data")
    private String data;

    public String getSuccess() {
        return success;
    }

    public String getBalance() {
        return balance;
    }

    public String getData() {
        return data;
    }
}
