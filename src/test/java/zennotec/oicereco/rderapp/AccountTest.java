/*
 * Robolectric tests of the account flow: the hub reached from the home page, sign-up, sign-in, and
 * the field checks on both forms. Each test builds real activities, types into EditTexts through
 * type, clicks buttons and calls flush from the AppTest base before checking the results. The
 * results checked are toasts, inline field errors, started intents and whether a screen is
 * finishing. The signUp and signIn helpers return their screen so a test can inspect it after the
 * click.
 */
package zennotec.oicereco.rderapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import zennotec.oicereco.rderapp.otheracts.EnterUserActivity;
import zennotec.oicereco.rderapp.otheracts.SignUpActivity;
import zennotec.oicereco.rderapp.views.AppPrefs;

public class AccountTest extends AppTest {

    /**
     * Puts text into the EditText with the given id; the cast fails if the id belongs to another
     * kind of view.
     */
    private static void type(android.app.Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Returns the inline error that the screen set on a field, or null when there is none.
     */
    private static CharSequence error(android.app.Activity activity, int id) {
        return ((EditText) activity.findViewById(id)).getError();
    }

    /**
     * Three phases: while signed out, the hub shows the login image and hides the task area; the
     * Telegram row shows a toast until that package is installed and then opens the channel link;
     * and once the login flag is set, a new hub hides the login image and shows the tasks.
     */
    @Test
    public void hubShowsSignInOrTasksAndOpensTelegramAndSubscribeRows() {
        MainPageActivity home = home();
        home.findViewById(R.id.headerText).performClick();
        Intent hubIntent = shadowOf(home).getNextStartedActivity();
        assertEquals(OtherIconActivity.class.getName(), hubIntent.getComponent().getClassName());

        OtherIconActivity hub = Robolectric.buildActivity(OtherIconActivity.class, hubIntent).setup().get();
        assertEquals(View.VISIBLE, hub.findViewById(R.id.img_login).getVisibility());
        // A parent height above zero shows that the login row takes up space, not just that the
        // image is marked visible.
        assertTrue(((View) hub.findViewById(R.id.img_login).getParent()).getHeight() > 0);
        assertEquals(View.GONE, hub.findViewById(R.id.allTaskRelative).getVisibility());
        hub.findViewById(R.id.tRelative).performClick();
        assertEquals("Telegram Not Installed...", ShadowToast.getTextOfLatestToast());
        // Null means the click started no activity after the toast.
        assertNull(shadowOf(hub).getNextStartedActivity());

        PackageInfo telegram = new PackageInfo();
        telegram.packageName = "org.telegram.messenger";
        // Adding org.telegram.messenger to the shadow package manager is what switches the row
        // from the toast to opening the link.
        shadowOf(hub.getPackageManager()).installPackage(telegram);
        hub.findViewById(R.id.tRelative).performClick();
        assertEquals("https://t.me/example_channel", shadowOf(hub).getNextStartedActivity().getDataString());
        hub.findViewById(R.id.sRelative).performClick();
        assertEquals("https://example.com/subscribe", shadowOf(hub).getNextStartedActivity().getDataString());

        // This write goes to the same preference file the next hub reads, so the hub built below
        // starts signed in.
        new AppPrefs(hub).setIsLogin(true);
        OtherIconActivity signedIn = Robolectric.buildActivity(OtherIconActivity.class).setup().get();
        assertEquals(View.GONE, signedIn.findViewById(R.id.img_login).getVisibility());
        // A height of zero shows that the login row collapses once its image is gone.
        assertEquals(0, ((View) signedIn.findViewById(R.id.img_login).getParent()).getHeight());
        assertEquals(View.VISIBLE, signedIn.findViewById(R.id.allTaskRelative).getVisibility());
    }

    /**
     * Fills all five fields and the privacy box, clicks register and flushes, then returns the
     * screen for the caller's checks.
     */
    private SignUpActivity signUp(String name, String number, String pass, String confirm, String ref, boolean agree) {
        SignUpActivity screen = Robolectric.buildActivity(SignUpActivity.class).setup().get();
        type(screen, R.id.input_name, name);
        type(screen, R.id.input_number, number);
        type(screen, R.id.input_password, pass);
        type(screen, R.id.input_conpassword, confirm);
        type(screen, R.id.input_refcode, ref);
        ((CheckBox) screen.findViewById(R.id.check_privacy)).setChecked(agree);
        screen.findViewById(R.id.btn_register).performClick();
        flush();
        return screen;
    }

    @Test
    public void signUpCreatesUserAndClosesOrShowsRefusal() {
        home();
        // The first sign-up of this number succeeds and the screen closes.
        SignUpActivity done = signUp("Bea", "7000000001", "secret1", "secret1", "SEED01", true);
        assertEquals("Registration successful, please log in", ShadowToast.getTextOfLatestToast());
        assertTrue(done.isFinishing());

        // The same number again tests the duplicate rule: a refusal toast, and the screen stays
        // open.
        SignUpActivity taken = signUp("Bea", "7000000001", "secret1", "secret1", "SEED01", true);
        assertEquals("This mobile number is already registered", ShadowToast.getTextOfLatestToast());
        assertFalse(taken.isFinishing());
        // A new number with referral code ZZZ tests the referral check.
        signUp("Cid", "7000000002", "secret1", "secret1", "ZZZ", true);
        assertEquals("Invalid referral code", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void signUpFieldChecks() {
        // Each case breaks exactly one rule: a two-letter name, an 11-digit number, a
        // five-character password, a mismatched confirmation, then an empty referral code; the
        // error is read from the field that broke it.
        assertEquals("username must have 3 character!", error(signUp("Al", "7000000003", "secret1", "secret1", "SEED01", true), R.id.input_name));
        assertEquals("Mobile phone must have 10 digit!!", error(signUp("Ali", "70000000031", "secret1", "secret1", "SEED01", true), R.id.input_number));
        assertEquals("password must have 6 character long!", error(signUp("Ali", "7000000003", "secre", "secre", "SEED01", true), R.id.input_password));
        assertEquals("retype your password correctly!", error(signUp("Ali", "7000000003", "secret1", "secret2", "SEED01", true), R.id.input_conpassword));
        assertEquals("Plz Enter Referral Code..", error(signUp("Ali", "7000000003", "secret1", "secret1", "", true), R.id.input_refcode));
        // An unchecked privacy box is reported by a toast rather than a field error, and the
        // screen stays open.
        SignUpActivity unchecked = signUp("Ali", "7000000003", "secret1", "secret1", "SEED01", false);
        assertEquals("you must agree privacy policy..", ShadowToast.getTextOfLatestToast());
        assertFalse(unchecked.isFinishing());
    }

    /**
     * Types a number and password, clicks login and flushes before returning the screen.
     */
    private EnterUserActivity signIn(String number, String password) {
        EnterUserActivity screen = Robolectric.buildActivity(EnterUserActivity.class).setup().get();
        type(screen, R.id.input_user, number);
        type(screen, R.id.input_pass, password);
        screen.findViewById(R.id.btn_login).performClick();
        flush();
        return screen;
    }

    @Test
    public void signInStoresSessionAndOpensHub() throws Exception {
        home();
        // newUser from the AppTest base provides a registered number, whose password secret1 is
        // used below.
        String number = newUser("Dan", "SEED01");
        EnterUserActivity screen = signIn(number, "secret1");
        assertEquals("Successfully Log in...", ShadowToast.getTextOfLatestToast());
        AppPrefs prefs = new AppPrefs(screen);
        assertTrue(prefs.isLogin());
        assertEquals("Dan", prefs.getUserName());
        assertEquals(number, prefs.getPhone());
        // The stored referral code is expected to begin with R.
        assertTrue(prefs.getRefCode().startsWith("R"));
        // Asks the test server directly for the team of the stored user id, to confirm the id it
        // saved is one the server knows.
        assertTrue(server.handle("team_member", form("user_id", prefs.getUserId())).startsWith("{\"Success\":\"true\""));
        Intent hub = shadowOf(screen).getNextStartedActivity();
        assertEquals(OtherIconActivity.class.getName(), hub.getComponent().getClassName());
        assertEquals(View.VISIBLE, Robolectric.buildActivity(OtherIconActivity.class, hub).setup().get()
                .findViewById(R.id.allTaskRelative).getVisibility());

        // A wrong password for a known number gets a toast, and the screen stays open.
        EnterUserActivity refused = signIn(number, "secret2");
        assertEquals("Invalid mobile number or password", ShadowToast.getTextOfLatestToast());
        assertFalse(refused.isFinishing());
    }

    @Test
    public void signInFieldChecks() {
        // A three-digit number and a three-character password each raise their own field error
        // before any request is made.
        assertEquals("Mobile Number must have 10 digit!!!", error(signIn("123", "secret1"), R.id.input_user));
        assertEquals("Password must have 6 character long..!!", error(signIn("7000000004", "abc"), R.id.input_pass));
    }
}
