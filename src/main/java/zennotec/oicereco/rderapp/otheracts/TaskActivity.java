/*
 * Shows the user's limits and success counts for video, click and install tasks, and sends the
 * play button on to the next task screen. TaskDataTask posts the user id to the limits endpoint,
 * stores the returned limits, seconds and counts in AppPrefs, copies them into six TextViews, and
 * hides rows whose limit is "0". Pressing play may first show an interstitial ad;
 * checkTaskProgress then reads the saved counts and opens ManyActivity or CompleteActivity,
 * setting the public static task flags. The adPending and adClosed flags link this to onResume:
 * adPending makes the next resume refresh the data, and adClosed makes it run the progress check
 * after an ad is dismissed.
 */
package zennotec.oicereco.rderapp.otheracts;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import zennotec.oicereco.rderapp.R;
import zennotec.oicereco.rderapp.api.ApiClient;
import zennotec.oicereco.rderapp.api.CryptoKeys;
import zennotec.oicereco.rderapp.response.LimitsResponse;
import zennotec.oicereco.rderapp.views.AppPrefs;
import zennotec.oicereco.rderapp.views.LoadingDialog;
import zennotec.oicereco.rderapp.views.NetworkChecker;
import zennotec.oicereco.rderapp.views.ParamKeys;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.squareup.moshi.Moshi;

import java.util.ArrayList;
import java.util.Arrays;

public class TaskActivity extends AppCompatActivity {
    private TextView displayCountView;
    private TextView touchCountView;
    private TextView insCountView;
    private TextView viewCountView;
    private TextView clickCountView;
    private TextView installCountView;
    private RelativeLayout videoRow;
    private RelativeLayout clickRow;
    private RelativeLayout installRow;
    private LinearLayout bottomContainer;
    private LinearLayout topContainer;
    private Context context;
    private AppPrefs prefs;
    private NetworkChecker networkChecker;
    private LoadingDialog progressDialog;
    private ApiClient apiClient;
    private CryptoKeys deviceTokenProvider;
    private InterstitialAd interstitialAd;
    private String interstitialId;
    /**
     * When true, the next onResume refetches limits. It starts true so the first resume loads
     * data, and is set true again after a task screen is launched.
     */
    private boolean adPending = true;
    /**
     * Set by the ad listener when a load fails, so showAdThenCheck builds a fresh ad instead of
     * waiting on the failed one.
     */
    private boolean adFailed = false;
    /**
     * Set when the interstitial is dismissed. onResume then runs checkTaskProgress and clears it.
     */
    private boolean adClosed = false;
    /**
     * These are static, so the values outlast this activity instance. When canStart is false,
     * fetchTaskData skips the network refresh but still redraws from prefs.
     */
    public static Boolean canStart = true;
    public static Boolean isVideoTask = false;
    public static Boolean isInstallTask = false;
    public static Boolean isClickTask = false;
    private String userId;
    private String levelStringA;
    private String levelStringB;
    private String[] levelsB;
    private String[] levelsA;
    /**
     * Fetches the limits for userId. The UI and prefs change only when the body is non-empty and
     * success equals "true" ignoring case; any other reply leaves the cached values in place.
     */
    public class TaskDataTask extends AsyncTask<Void, Void, Void> {
        String responseBody = "";

        public TaskDataTask() {
            super();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... voidArr) {
            ArrayList<String> keysList = new ArrayList<>();
            ArrayList<String> valuesList = new ArrayList<>();
            keysList.add(ParamKeys.USERID_KEY);
            valuesList.add(userId);
            responseBody = apiClient.post(ParamKeys.LIMIT_TASK_KEY, keysList, valuesList, deviceTokenProvider.getKey(context), prefs.getSNum());
            return null;
        }

        @Override
        protected void onPostExecute(Void voidArg) {
            super.onPostExecute(voidArg);
            progressDialog.dismiss();
            try {
                if (responseBody != null && !responseBody.equalsIgnoreCase("")) {
                    LimitsResponse limitResp = new Moshi.Builder().build().adapter(LimitsResponse.class).fromJson(responseBody);
                    if (limitResp.getSuccess().equalsIgnoreCase("true")) {
                        displayCountView.setText(limitResp.getVLimit());
                        viewCountView.setText(limitResp.getVSuccess());
                        prefs.setVideoLimit(limitResp.getVLimit());
                        prefs.setVideoSec(limitResp.getVSecond());
                        prefs.setSuccessVideo(limitResp.getVSuccess());
                        touchCountView.setText(limitResp.getCLimit());
                        clickCountView.setText(limitResp.getCSuccess());
                        prefs.setClickLimit(limitResp.getCLimit());
                        prefs.setClickSec(limitResp.getCSecond());
                        prefs.setSuccessClick(limitResp.getCSuccess());
                        insCountView.setText(limitResp.getILimit());
                        installCountView.setText(limitResp.getISuccess());
                        prefs.setInsLimit(limitResp.getILimit());
                        prefs.setInsSec(limitResp.getISecond());
                        prefs.setSuccessIns(limitResp.getISuccess());
                        prefs.setFailIns(limitResp.getIFail());
                        // Runs after the prefs are written, because hideEmptyRows reads the limits
                        // from prefs, not from the response.
                        hideEmptyRows();
                    }
                }
            } catch (Exception exc) {
                Toast.makeText(context, "Something Went Wrong...", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Chooses the next screen from the counts saved in prefs. The sum of successes is matched
     * against the comma-separated click and install level lists. For example, with limits 10/5/2,
     * successes 3/1/0 and a click list of "4,8", the sum 4 is in the list and clicks remain, so a
     * click task opens. A non-numeric pref throws in parseInt, the catch swallows it, and nothing
     * opens.
     */
    private void checkTaskProgress() {
        try {
            int successVideo = Integer.parseInt(prefs.getSuccessVideo());
            int successClick = Integer.parseInt(prefs.getSuccessClick());
            int successIns = Integer.parseInt(prefs.getSuccessIns());
            int profitCount = successVideo + successClick + successIns;
            prefs.setCount(String.valueOf(profitCount));
            levelStringA = prefs.getInsCount();
            levelStringB = prefs.getClickCount();
            // Splitting an empty string gives [""], which never matches a number, so that level
            // branch is skipped.
            levelsA = levelStringA.split(",");
            levelsB = levelStringB.split(",");
            int videoLimit = Integer.parseInt(prefs.getVideoLimit());
            int clickLimit = Integer.parseInt(prefs.getClickLimit());
            int insLimit = Integer.parseInt(prefs.getInsLimit());
            Intent nextIntent;
            // The check uses <=, so a success count above its limit also counts as done.
            if (videoLimit <= successVideo && clickLimit <= successClick && insLimit <= successIns) {
                Toast.makeText(context, "Task is Completed...", Toast.LENGTH_LONG).show();
                nextIntent = new Intent(this, ManyActivity.class);
            } else if (Arrays.asList(levelsB).contains(String.valueOf(profitCount)) && clickLimit > successClick) {
                canStart = true;
                isClickTask = true;
                nextIntent = new Intent(this, CompleteActivity.class);
            } else if (Arrays.asList(levelsA).contains(String.valueOf(profitCount)) && insLimit > successIns) {
                canStart = true;
                isInstallTask = true;
                nextIntent = new Intent(this, CompleteActivity.class);
            } else if (videoLimit > successVideo) {
                canStart = false;
                isVideoTask = true;
                nextIntent = new Intent(this, CompleteActivity.class);
            } else if (clickLimit > successClick) {
                canStart = true;
                isClickTask = true;
                nextIntent = new Intent(this, CompleteActivity.class);
            } else if (insLimit != successIns) {
                canStart = true;
                isInstallTask = true;
                nextIntent = new Intent(this, CompleteActivity.class);
            } else {
                if (videoLimit == successVideo) {
                    adPending = true;
                    return;
                }
                canStart = false;
                isVideoTask = true;
                nextIntent = new Intent(this, CompleteActivity.class);
            }
            startActivity(nextIntent);
            // Marks a refresh as due, so returning from the task screen reloads the limits in
            // onResume.
            adPending = true;
        } catch (Exception exc) {
            // ignored
        }
    }

    /**
     * Does nothing when offline. updateCounters draws the cached prefs at once, and the task's
     * result overwrites those values later if it succeeds.
     */
    private void fetchTaskData() {
        try {
            if (networkChecker.isNetworkAvailable()) {
                if (canStart) {
                    progressDialog.show2();
                    new TaskDataTask().execute();
                }
                updateCounters();
            }
        } catch (Exception exc) {
            // ignored
        }
    }

    /**
     * Only the exact text "0" hides a row. Any other value, including an empty one, keeps it
     * visible.
     */
    private void hideEmptyRows() {
        if (prefs.getVideoLimit().equalsIgnoreCase("0")) {
            videoRow.setVisibility(View.GONE);
        } else {
            videoRow.setVisibility(View.VISIBLE);
        }
        if (prefs.getClickLimit().equalsIgnoreCase("0")) {
            clickRow.setVisibility(View.GONE);
        } else {
            clickRow.setVisibility(View.VISIBLE);
        }
        if (prefs.getInsLimit().equalsIgnoreCase("0")) {
            installRow.setVisibility(View.GONE);
        } else {
            installRow.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds a new ad on each call. On close, it clears adPending so onResume does not refetch,
     * starts loading the next ad, and sets adClosed so onResume runs the progress check.
     */
    private InterstitialAd createInterstitialAd() {
        InterstitialAd ad = new InterstitialAd(context);
        ad.setAdUnitId(prefs.getInterAdsCode());
        ad.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                adPending = false;
                reloadAd();
                adClosed = true;
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                adFailed = true;
            }

            @Override
            public void onAdLoaded() {
                adFailed = false;
            }
        });
        return ad;
    }

    /**
     * Needs interstitialAd to be created first. It skips the request while an ad is loading or
     * already loaded, so repeated calls do not stack requests.
     */
    private void loadInterstitialAd() {
        if (!interstitialId.equalsIgnoreCase("")) {
            try {
                if (!interstitialAd.isLoading() && !interstitialAd.isLoaded()) {
                    AdRequest request = new AdRequest.Builder().build();
                    interstitialAd.loadAd(request);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * When an ad is ready, it is shown and the progress check waits for onAdClosed and onResume.
     * Otherwise the check runs at once, after starting a reload if the last load failed.
     */
    private void showAdThenCheck() {
        if (!interstitialId.equalsIgnoreCase("")) {
            try {
                if (interstitialAd != null && interstitialAd.isLoaded()) {
                    interstitialAd.show();
                } else {
                    if (adFailed) {
                        reloadAd();
                    }
                    checkTaskProgress();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void reloadAd() {
        if (!interstitialId.equalsIgnoreCase("")) {
            try {
                interstitialAd = createInterstitialAd();
                loadInterstitialAd();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Redraws the six counters from prefs only, with no network call.
     */
    private void updateCounters() {
        displayCountView.setText(prefs.getVideoLimit());
        touchCountView.setText(prefs.getClickLimit());
        insCountView.setText(prefs.getInsLimit());
        viewCountView.setText(prefs.getSuccessVideo());
        clickCountView.setText(prefs.getSuccessClick());
        installCountView.setText(prefs.getSuccessIns());
        hideEmptyRows();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task);
        context = this;
        adClosed = false;
        prefs = new AppPrefs(context);
        networkChecker = new NetworkChecker(context);
        progressDialog = new LoadingDialog(context);
        apiClient = new ApiClient(context);
        deviceTokenProvider = new CryptoKeys();
        displayCountView = (TextView) findViewById(R.id.txt_display);
        touchCountView = (TextView) findViewById(R.id.txt_touch);
        insCountView = (TextView) findViewById(R.id.txt_ins);
        viewCountView = (TextView) findViewById(R.id.txt_view);
        clickCountView = (TextView) findViewById(R.id.txt_clk);
        installCountView = (TextView) findViewById(R.id.txt_instl);
        Button playButton = (Button) findViewById(R.id.btn_play);
        videoRow = (RelativeLayout) findViewById(R.id.v_rel);
        clickRow = (RelativeLayout) findViewById(R.id.c_rel);
        installRow = (RelativeLayout) findViewById(R.id.i_rel);
        bottomContainer = (LinearLayout) findViewById(R.id.bottom_work);
        topContainer = (LinearLayout) findViewById(R.id.top_work);
        userId = prefs.getUserId();
        if (networkChecker.isNetworkAvailable()) {
            // Banners load only when online, the matching position pref is "0", and the banner
            // code is not empty. The top and bottom banners use the same unit code.
            if (prefs.getDown().equalsIgnoreCase("0") && !prefs.getBannerAdsCode().equalsIgnoreCase("")) {
                AdView bottomBanner = new AdView(context);
                bottomBanner.setAdSize(AdSize.BANNER);
                bottomBanner.setAdUnitId(prefs.getBannerAdsCode());
                AdRequest bannerRequest = new AdRequest.Builder().build();
                bottomBanner.loadAd(bannerRequest);
                bottomContainer.addView(bottomBanner);
            }
            if (prefs.getUp().equalsIgnoreCase("0") && !prefs.getBannerAdsCode().equalsIgnoreCase("")) {
                AdView topBanner = new AdView(context);
                topBanner.setAdSize(AdSize.BANNER);
                topBanner.setAdUnitId(prefs.getBannerAdsCode());
                AdRequest bannerRequest = new AdRequest.Builder().build();
                topBanner.loadAd(bannerRequest);
                topContainer.addView(topBanner);
            }
        }
        adPending = true;
        interstitialId = prefs.getInterAdsCode();
        if (!interstitialId.equalsIgnoreCase("")) {
            try {
                interstitialAd = createInterstitialAd();
                loadInterstitialAd();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (networkChecker.isNetworkAvailable()) {
                    // Play does nothing unless getNextInr is "0".
                    if (prefs.getNextInr().equalsIgnoreCase("0")) {
                        if (!interstitialId.equalsIgnoreCase("")) {
                            showAdThenCheck();
                        } else {
                            checkTaskProgress();
                        }
                    }
                } else {
                    Toast.makeText(context, "network is not available", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adPending) {
            fetchTaskData();
            adPending = false;
        }
        if (adClosed) {
            checkTaskProgress();
            adClosed = false;
        }
    }
}
