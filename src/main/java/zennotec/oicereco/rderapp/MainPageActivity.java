/*
 * Builds a landing screen whose banners, share text, privacy link and one navigation target depend
 * on values stored in AppPrefs. When the network is available it also refreshes those values from
 * the server in the background. onCreate reads the stored flags before the refresh finishes, so
 * this visit's banners use whatever an earlier run saved. SettingsLoadTask then overwrites the
 * preferences, and its values take effect on screens created afterwards. Each tappable view either
 * starts another activity or sends an external intent for sharing, rating or opening the privacy
 * page.
 */
package zennotec.oicereco.rderapp;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import zennotec.oicereco.rderapp.activity.MainActivity;
import zennotec.oicereco.rderapp.api.ApiClient;
import zennotec.oicereco.rderapp.api.CryptoKeys;
import zennotec.oicereco.rderapp.otheracts.ManyActivity;
import zennotec.oicereco.rderapp.response.DetailsResponse;
import zennotec.oicereco.rderapp.views.AppPrefs;
import zennotec.oicereco.rderapp.views.NetworkChecker;
import zennotec.oicereco.rderapp.views.ParamKeys;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.squareup.moshi.Moshi;

import java.util.ArrayList;

public class MainPageActivity extends AppCompatActivity {

    /**
     * Holds this activity itself, so the anonymous listeners and the inner task can pass it where
     * a Context is needed.
     */
    private Context context;
    /**
     * Used only for the network check that gates both banners and the settings request.
     */
    private NetworkChecker adGate;
    /**
     * Shared preference store: onCreate and the click handlers read it, and SettingsLoadTask
     * writes it.
     */
    private AppPrefs settings;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_page);
        getSupportActionBar().hide();
        context = this;
        adGate = new NetworkChecker(context);
        settings = new AppPrefs(context);
        final ImageView imgStart = (ImageView) findViewById(R.id.img_start);
        final ImageView allImg = (ImageView) findViewById(R.id.headerText);
        final LinearLayout adsLinear = (LinearLayout) findViewById(R.id.bottomMainPage);
        final LinearLayout adsTopLinear = (LinearLayout) findViewById(R.id.top_main_page);
        final RelativeLayout shareApp = (RelativeLayout) findViewById(R.id.shareRelative);
        final RelativeLayout rateApp = (RelativeLayout) findViewById(R.id.rateRelative);
        final RelativeLayout moreApp = (RelativeLayout) findViewById(R.id.moreRelative);
        final RelativeLayout policApp = (RelativeLayout) findViewById(R.id.policyRelative);

        // Banners are shown only when online and enabled by the stored flags
        if (adGate.isNetworkAvailable()) {
            // The bottom banner needs the stored down flag to equal "0" (case-insensitive) and a
            // non-empty banner unit code. When no code has been saved yet, no AdView is created.
            if (settings.getDown().equalsIgnoreCase("0") &&
                    !settings.getBannerAdsCode().equalsIgnoreCase("")) {
                final AdView ads = new AdView(context);
                ads.setAdSize(AdSize.BANNER);
                ads.setAdUnitId(settings.getBannerAdsCode());
                ads.loadAd(new AdRequest.Builder().build());
                adsLinear.addView(ads);
            }
            // The same test on the up flag adds a second AdView with the same unit code to the top
            // container, so both banners can appear together.
            if (settings.getUp().equalsIgnoreCase("0") &&
                    !settings.getBannerAdsCode().equalsIgnoreCase("")) {
                final AdView ads2 = new AdView(context);
                ads2.setAdSize(AdSize.BANNER);
                ads2.setAdUnitId(settings.getBannerAdsCode());
                ads2.loadAd(new AdRequest.Builder().build());
                adsTopLinear.addView(ads2);
            }
            // Started only when online; an offline launch keeps the settings saved by an earlier
            // run.
            new SettingsLoadTask().execute();
        }

        imgStart.setOnClickListener(new View.OnClickListener() {
            public void onClick(final View view) {
                final Intent startAct = new Intent(MainPageActivity.this, MainActivity.class);
                startActivity(startAct);
            }
        });

        allImg.setOnClickListener(new View.OnClickListener() {
            public void onClick(final View view) {
                // The other screen opens only when the stored task flag equals "0"; with any other
                // value the tap does nothing.
                if (settings.getIsTask().equalsIgnoreCase("0")) {
                    final Intent otherAct = new Intent(MainPageActivity.this,
                            OtherIconActivity.class);
                    startActivity(otherAct);
                }
            }
        });

        shareApp.setOnClickListener(new View.OnClickListener() {
            public void onClick(final View view) {
                final Intent sendIntent;
                // A logged-in user's message includes the stored referral code before the store
                // link; otherwise the text has the same wording without a code.
                if (settings.isLogin()) {
                    sendIntent = new Intent(Intent.ACTION_SEND);
                    sendIntent.setType("text/plain");
                    sendIntent.putExtra(Intent.EXTRA_TEXT, context.getResources().
                            getString(R.string.app_name) + "\n" +
                            "Best recorder for sound recording with high quality. Audio " +
                            "Voice Recorder is free, full-featured, beautifully designed and " +
                            "easy to use audio recording app for android.....You can share " +
                            "this app using below link and this code:" + settings.getRefCode() +
                            " \n" + "Created By :\n" + "http://play.google.com/store/apps/details?id="
                            + MainPageActivity.this.getPackageName() + "\n");
                } else {
                    sendIntent = new Intent(Intent.ACTION_SEND);
                    sendIntent.setType("text/plain");
                    sendIntent.putExtra(Intent.EXTRA_TEXT,
                            context.getResources().getString(R.string.app_name) + "\n" +
                                    "Best recorder for sound recording with high quality. Audio " +
                                    "Voice Recorder is free, full-featured, beautifully designed and " +
                                    "easy to use audio recording app for android.....You can share " +
                                    "this app using below link \n" + "Created By :\n" +
                                    "http://play.google.com/store/apps/details?id=" +
                                    MainPageActivity.this.getPackageName() + "\n");
                }

                // The chooser lets the user pick the receiving app on each share instead of a
                // remembered default.
                startActivity(Intent.createChooser(sendIntent, "Share app using"));
            }
        });

        rateApp.setOnClickListener(new View.OnClickListener() {
            public void onClick(final View view) {
                try {
                    // The market: scheme is tried first. If no activity resolves it,
                    // ActivityNotFoundException triggers the fallback to the web address of the
                    // same store listing.
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=" + MainPageActivity.this.getPackageName())));
                } catch (android.content.ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id=" +
                                    MainPageActivity.this.getPackageName())));
                }
            }
        });

        moreApp.setOnClickListener(new View.OnClickListener() {
            public void onClick(final View view) {
                final Intent otherAct = new Intent(MainPageActivity.this, ManyActivity.class);
                startActivity(otherAct);
            }
        });

        policApp.setOnClickListener(new View.OnClickListener() {
            public void onClick(final View view) {
                try {
                    // The link comes from preferences that SettingsLoadTask fills. If no app can
                    // view the URI, a toast is shown instead.
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse(settings.getPrivacyLink())));
                } catch (android.content.ActivityNotFoundException anfe) {
                    Toast.makeText(getApplicationContext(), "No App Found To Open Link...", Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    // Loads the app settings from the server and stores them for every screen
    public class SettingsLoadTask extends AsyncTask<Void, Void, Void> {
        /**
         * Written in doInBackground on a worker thread and read in onPostExecute on the main
         * thread; AsyncTask runs these in that order. The empty default is treated as no response.
         */
        String result = "";

        @Override
        protected Void doInBackground(Void... params) {
            // Posts under DETAILS_KEY with two empty lists, a key from CryptoKeys and the stored
            // SNum value. The raw response body is kept in result for parsing on the main thread.
            result = new ApiClient(context).post(ParamKeys.DETAILS_KEY, new ArrayList<String>(),
                    new ArrayList<String>(), new CryptoKeys().getKey(context), settings.getSNum());
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Any exception during parsing or saving ends the update quietly. Setters that already
            // ran keep their new values, so preferences can be left partly updated.
            try {
                // A null or empty response leaves every stored setting unchanged.
                if (result != null && !result.equalsIgnoreCase("")) {
                    DetailsResponse details = new Moshi.Builder().build()
                            .adapter(DetailsResponse.class).fromJson(result);
                    // Nothing is written unless the success field equals "true"
                    // (case-insensitive).
                    if (details.getSuccess().equalsIgnoreCase("true")) {
                        settings.setPrivacyLink(details.getPrivacyLink());
                        settings.setTeleLink(details.getTeleLink());
                        settings.setSubsLink(details.getSubsLink());
                        settings.setHideTele(details.getHideTele());
                        settings.setHideSubs(details.getHideSubs());
                        settings.setUp(details.getUp());
                        settings.setDown(details.getDown());
                        // The stored SNum is replaced by the server's value, so the next request
                        // sends the new one.
                        settings.setSNum(details.getSNum());
                        settings.setNextInr(details.getNextInr());
                        settings.setIsTask(details.getIsTask());
                        settings.setIsFinish(details.getIsFinish());
                        settings.setInsCount(details.getInstallPosition());
                        settings.setClickCount(details.getClickPosition());
                        // Each item's type picks a slot: "banner" sets the banner code, "inter"
                        // sets the interstitial code, and other types are skipped. With repeated
                        // types the last one wins; for example, [banner A, inter B, banner C]
                        // stores banner C and inter B.
                        for (DetailsResponse.DetailItem item : details.getData()) {
                            if (item.getType().equalsIgnoreCase("banner")) {
                                settings.setBannerAdsCode(item.getAdCode());
                            } else if (item.getType().equalsIgnoreCase("inter")) {
                                settings.setInterAdsCode(item.getAdCode());
                            }
                        }
                    }
                }
            } catch (Exception ignored) {
            }
        }
    }

}
