/*
 * Moshi model for the recharge-list reply that CardsActivity parses. The caller compares the
 * success string to "true", and each item carries name, method, contact, amount, date and status.
 */
package zennotec.oicereco.rderapp.response;

import com.squareup.moshi.Json;

import java.util.ArrayList;
import java.util.List;

public class CardListResponse {

    @Json(name = "Success")
    private String success;

    /**
     * Empty by default, so a reply without this key yields no records.
     */
    @Json(name = "audi_data")
    private List<CardItem> data = new ArrayList<>();

    public String getSuccess() {
        return success;
    }

    public List<CardItem> getData() {
        return data;
    }

    public static class CardItem {

        /**
         * Every field is kept as the string sent, including amount and date, so callers get no
         * numeric or date parsing.
         */
        @Json(name = "audi_n")
        private String name;

        @Json(name = "audi_m")
        private String method;

        @Json(name = "audi_c")
        private String contact;

        @Json(name = "audi_a")
        private String amount;

        @Json(name = "audi_d")
        private String date;

        @Json(name = "audi_s")
        private String status;

        public String getName() {
            return name;
        }

        public String getMethod() {
            return method;
        }

        public String getContact() {
            return contact;
        }

        public String getAmount() {
            return amount;
        }

        public String getDate() {
            return date;
        }

        public String getStatus() {
            return status;
        }
    }
}
