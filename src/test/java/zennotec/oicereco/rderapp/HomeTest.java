package zennotec.oicereco.rderapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import zennotec.oicereco.rderapp.activity.MainActivity;
import zennotec.oicereco.rderapp.views.AppPrefs;

public class HomeTest extends AppTest {

    @Test
    public void launcherHidesActionBarAndStoresSettings() {
        MainPageActivity home = home();
        assertFalse(home.getSupportActionBar().isShowing());
        AppPrefs prefs = new AppPrefs(home);
        assertEquals("banner-unit-1", prefs.getBannerAdsCode());
        assertEquals("inter-unit-1", prefs.getInterAdsCode());
        assertEquals("7391", prefs.getSNum());
        assertEquals("https://example.com/privacy", prefs.getPrivacyLink());
        assertEquals("https://t.me/example_channel", prefs.getTeleLink());
        assertEquals("3,7", prefs.getInsCount());
        assertEquals("2,5", prefs.getClickCount());
        assertEquals("0", prefs.getIsTask());
        assertEquals("0", prefs.getHideTele());
        assertEquals("0", prefs.getDown());
        // the stored flags show both banners from the next start on
        MainPageActivity again = home();
        assertEquals(1, again.<android.widget.LinearLayout>findViewById(R.id.top_main_page).getChildCount());
        assertEquals(1, again.<android.widget.LinearLayout>findViewById(R.id.bottomMainPage).getChildCount());
    }

    @Test
    public void startImageOpensRecorderThatRecordsAndStops() {
        MainPageActivity home = home();
        home.findViewById(R.id.img_start).performClick();
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());

        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        MainActivity recorder = Robolectric.buildActivity(MainActivity.class, started).setup().get();
        recorder.findViewById(R.id.btn_record).performClick();
        TextView path = recorder.findViewById(R.id.txt_path);
        assertEquals("Recording...", path.getText().toString());
        recorder.findViewById(R.id.btn_record).performClick();
        assertTrue(path.getText().toString().startsWith("Saved: " + recorder.getFilesDir()));
    }

    @Test
    public void recorderAsksForMicrophoneFirst() {
        MainActivity recorder = Robolectric.buildActivity(MainActivity.class).setup().get();
        recorder.findViewById(R.id.btn_record).performClick();
        assertEquals(Manifest.permission.RECORD_AUDIO,
                shadowOf(recorder).getLastRequestedPermission().requestedPermissions[0]);
        assertEquals("", ((TextView) recorder.findViewById(R.id.txt_path)).getText().toString());
    }

    private String shareText(MainPageActivity home) {
        home.findViewById(R.id.shareRelative).performClick();
        Intent chooser = shadowOf(home).getNextStartedActivity();
        return ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
    }

    @Test
    public void shareCarriesReferralCodeOnlyWhenSignedIn() {
        MainPageActivity home = home();
        AppPrefs prefs = new AppPrefs(home);
        prefs.setRefCode("RABC12");
        assertFalse(shareText(home).contains("RABC12"));
        prefs.setIsLogin(true);
        String text = shareText(home);
        assertTrue(text.contains("this code:RABC12"));
        assertTrue(text.contains("details?id=zennotec.oicereco.rderapp"));
    }

    @Test
    public void rateOpensStoreAndFallsBackToWebPage() {
        MainPageActivity home = home();
        shadowOf(home.getApplication()).checkActivities(true);
        Intent web = new Intent(Intent.ACTION_VIEW,
                Uri.parse("http://play.google.com/store/apps/details?id=zennotec.oicereco.rderapp"));
        shadowOf(home.getPackageManager()).addResolveInfoForIntent(web, new ResolveInfo());
        home.findViewById(R.id.rateRelative).performClick();
        assertEquals(web.getData(), shadowOf(home).getNextStartedActivity().getData());

        Intent market = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=zennotec.oicereco.rderapp"));
        shadowOf(home.getPackageManager()).addResolveInfoForIntent(market, new ResolveInfo());
        home.findViewById(R.id.rateRelative).performClick();
        assertEquals(market.getData(), shadowOf(home).getNextStartedActivity().getData());
    }

    @Test
    public void privacyRowOpensStoredLink() {
        MainPageActivity home = home();
        home.findViewById(R.id.policyRelative).performClick();
        assertEquals("https://example.com/privacy", shadowOf(home).getNextStartedActivity().getDataString());
    }
}
