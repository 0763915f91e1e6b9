package zennotec.oicereco.rderapp;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import zennotec.oicereco.rderapp.api.AppConfig;
import zennotec.oicereco.rderapp.views.AppPrefs;

/**
 * The README's start command, not a test: opens the launcher in Robolectric against the server at
 * server.url, waits for the settings, starts it again as a user would and prints what it shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        AppPrefs prefs = new AppPrefs(Robolectric.buildActivity(MainPageActivity.class).setup().get());
        for (int i = 0; i < 100 && prefs.getSNum().isEmpty(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        System.out.println("Server " + AppConfig.getBaseUrl() + ": settings "
                + (prefs.getSNum().isEmpty() ? "not loaded (is the server running?)" : "loaded"));
        MainPageActivity home = Robolectric.buildActivity(MainPageActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("Home screen of " + home.getString(R.string.app_name) + ", action bar "
                + (home.getSupportActionBar().isShowing() ? "shown" : "hidden") + ":");
        print(home.findViewById(android.R.id.content), "  ");
    }

    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String id = view.getId() > 0 ? " " + view.getResources().getResourceEntryName(view.getId()) : "";
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        System.out.println(indent + view.getClass().getSimpleName() + id + text);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
