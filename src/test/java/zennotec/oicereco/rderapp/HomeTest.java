package zennotec.oicereco.rderapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.robolectric.Robolectric;

import zennotec.oicereco.rderapp.views.AppPrefs;

public class HomeTest extends AppTest {

    @Test
    public void launcherHidesActionBarAndStoresSettings() {
        MainPageActivity home = Robolectric.buildActivity(MainPageActivity.class).setup().get();
        flush();
        assertFalse(home.getSupportActionBar().isShowing());
        AppPrefs prefs = new AppPrefs(home);
        assertEquals("banner-unit-1", prefs.getBannerAdsCode());
        assertEquals("inter-unit-1", prefs.getInterAdsCode());
        assertEquals("7391", prefs.getSNum());
        assertEquals("https://example.com/privacy", prefs.getPrivacyLink());
        assertEquals("3,7", prefs.getInsCount());
        assertEquals("2,5", prefs.getClickCount());
        assertEquals("0", prefs.getIsTask());
    }
}
