package zennotec.oicereco.rderapp;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.HashMap;
import java.util.Map;

import stubserver.StubServer;
import zennotec.oicereco.rderapp.api.AppConfig;
import zennotec.oicereco.rderapp.views.AppPrefs;

/** Runs the app against the stand-in server, started once on a free loopback port. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected static StubServer server;
    private final PausedExecutorService executor = new PausedExecutorService();

    @Before
    public void startServer() throws Exception {
        if (server == null) {
            server = new StubServer(0);
            System.setProperty("server.url", server.url());
        }
        ShadowPausedAsyncTask.overrideExecutor(executor);
    }

    /** Runs the queued background tasks and the main looper until both are idle. */
    protected void flush() {
        do {
            shadowOf(Looper.getMainLooper()).idle();
        } while (executor.runAll() > 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts the launcher, which loads and stores the server's settings. */
    protected MainPageActivity home() {
        MainPageActivity home = Robolectric.buildActivity(MainPageActivity.class).setup().get();
        flush();
        return home;
    }

    /** Loads the settings, then stores the session of a new user as sign-in does. */
    protected AppPrefs signedIn(String name) throws Exception {
        AppPrefs prefs = new AppPrefs(home());
        String number = newUser(name, "SEED01");
        String login = server.handle("welcome", form("contact", number, "password", "secret1"));
        prefs.setUserId(AppConfig.decrypt(login.split("\"audi_u_id\":\"")[1].split("\"")[0], prefs.getSNum()));
        prefs.setUserName(name);
        prefs.setPhone(number);
        prefs.setRefCode(login.split("\"audi_ref\":\"")[1].split("\"")[0]);
        prefs.setIsLogin(true);
        return prefs;
    }

    protected static Map<String, String> form(String... pairs) {
        Map<String, String> form = new HashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            form.put(pairs[i], pairs[i + 1]);
        }
        return form;
    }

    /** Signs up a new user on the server with the given referral code and returns its number. */
    protected static String newUser(String name, String refFrom) throws Exception {
        String number = String.valueOf(6000000000L + (long) (Math.random() * 999999999L));
        server.handle("new_user", form("name", name, "number", number, "password", "secret1", "ref_from", refFrom));
        return number;
    }
}
