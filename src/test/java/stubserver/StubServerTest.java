package stubserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;

import java.util.HashMap;
import java.util.Map;

/** The server's rules that the app's jobs rest on. */
public class StubServerTest {

    private final StubServer server;

    public StubServerTest() throws Exception {
        server = new StubServer(0);
    }

    @After
    public void stop() {
        server.stop();
    }

    private String call(String api, String... pairs) throws Exception {
        Map<String, String> form = new HashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            form.put(pairs[i], pairs[i + 1]);
        }
        return server.handle(api, form);
    }

    private String signUp(String number, String ref) throws Exception {
        return call("new_user", "name", "Ann", "number", number, "password", "secret1", "ref_from", ref);
    }

    @Test
    public void signUpRefusesTakenNumberAndUnknownReferralCode() throws Exception {
        assertEquals("{\"Success\":\"true\",\"audi_msg\":\"Registration successful, please log in\"}",
                signUp("9111111111", "SEED01"));
        assertTrue(signUp("9111111111", "SEED01").contains("\"audi_msg\":\"This mobile number is already registered\""));
        assertTrue(signUp("9222222222", "NOPE").contains("\"audi_msg\":\"Invalid referral code\""));
        assertTrue(call("new_user", "number", "9333333333").contains("\"Success\":\"false\""));
    }

    @Test
    public void loginChecksNumberAndPassword() throws Exception {
        assertTrue(call("welcome", "contact", "9000000000", "password", "wrong")
                .contains("\"Success\":\"false\",\"audi_msg\":\"Invalid mobile number or password\""));
        String ok = call("welcome", "contact", "9000000000", "password", "seedpass");
        assertTrue(ok.contains("\"audi_u_id\":\"" + StubServer.encrypt("1", "7391") + "\""));
        assertTrue(ok.contains("\"audi_ref\":\"SEED01\""));
    }

    @Test
    public void submissionCountsUpToTheLimitAndCredits() throws Exception {
        for (int i = 1; i <= 3; i++) {
            assertTrue(call("today", "user_id", "1", "setting_id", "2").contains("click " + i + " of 3 done, 0.20 credited"));
        }
        assertTrue(call("today", "user_id", "1", "setting_id", "2").contains("\"audi_msg\":\"Today's click limit is reached\""));
        assertTrue(call("today", "user_id", "1", "setting_id", "1").contains("No installed package was given"));
        assertTrue(call("today", "user_id", "1", "setting_id", "0").contains("\"audi_res\":\"1\""));
        assertTrue(call("today", "user_id", "99", "setting_id", "0").contains("Unknown user"));
        assertTrue(call("limit_task", "user_id", "1").contains("\"audi_c_success\":\"3\""));
        assertTrue(call("balance_data", "user_id", "1").contains("\"audi_bal\":\"0.70\""));
    }

    @Test
    public void payoutMustBeAboveZeroAndWithinBalance() throws Exception {
        call("today", "user_id", "1", "setting_id", "1", "package", "a.b");
        assertTrue(call("request", "user_id", "1", "amount", "0").contains("\"audi_data\":\"Amount must be above zero\""));
        assertTrue(call("request", "user_id", "1", "amount", "x").contains("\"audi_data\":\"Enter a valid amount\""));
        assertTrue(call("request", "user_id", "1", "amount", "1.01").contains("\"audi_data\":\"Amount is more than your balance\""));
        assertTrue(call("request", "user_id", "1", "amount", "0.60", "method", "1", "contact", "9000000000")
                .contains("\"audi_bal\":\"0.40\""));
        assertTrue(call("recharge_list", "user_id", "1").contains("\"audi_a\":\"0.60\""));
        assertTrue(call("recharge_list", "user_id", "1").contains("\"audi_s\":\"Pending\""));
    }
}
