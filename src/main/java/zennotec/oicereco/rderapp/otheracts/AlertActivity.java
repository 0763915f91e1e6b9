/*
 * Shows a list of alerts fetched from the server, with optional banner ads above and below it.
 * onCreate creates the helpers and looks up the views. It then builds the string whose hash goes
 * with the request, adds the ads when the network is up, and starts LoadAlertsTask behind a
 * loading dialog. The task posts the user id and hash on a background thread and parses the JSON
 * into ModelTool entries in the shared alerts list. onPostExecute then either binds that list to
 * the RecyclerView through showAlerts or reveals the no-data button. Without a network only a
 * toast appears and nothing loads.
 */
package zennotec.oicereco.rderapp.otheracts;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import zennotec.oicereco.rderapp.R;
import zennotec.oicereco.rderapp.adapter.AlertAdapter;
import zennotec.oicereco.rderapp.mymodel.ModelTool;
import zennotec.oicereco.rderapp.api.ApiClient;
import zennotec.oicereco.rderapp.api.CryptoKeys;
import zennotec.oicereco.rderapp.response.AlertListResponse;
import zennotec.oicereco.rderapp.utils.UtilKeys;
import zennotec.oicereco.rderapp.views.AppPrefs;
import zennotec.oicereco.rderapp.views.LoadingDialog;
import zennotec.oicereco.rderapp.views.MyApp;
import zennotec.oicereco.rderapp.views.NetworkChecker;
import zennotec.oicereco.rderapp.views.ParamKeys;

import com.squareup.moshi.Moshi;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

public class AlertActivity extends AppCompatActivity {

    private String requestUrl, userId, appKey;
    private Button noDataButton;
    private LinearLayout bottomAdContainer, topAdContainer;
    private AppPrefs prefs;
    private NetworkChecker networkChecker;
    private LoadingDialog loader;
    private ApiClient apiClient;
    private CryptoKeys requestBuilder;
    private Context context;
    private RecyclerView recyclerView;
    /**
     * Filled only by LoadAlertsTask.doInBackground and read afterwards in onPostExecute. It starts
     * empty for every new instance of the activity.
     */
    private ArrayList<ModelTool> alerts = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alert);
        context = this;
        prefs = new AppPrefs(context);
        networkChecker = new NetworkChecker(context);
        loader = new LoadingDialog(context);
        apiClient = new ApiClient(context);
        requestBuilder = new CryptoKeys();
        bottomAdContainer =
                (LinearLayout) findViewById(R.id.bottomLayer);
        topAdContainer =
                (LinearLayout) findViewById(R.id.top_Layer);
        recyclerView = (RecyclerView) findViewById(R.id.message_recycler);
        noDataButton = (Button) findViewById(R.id.btn_noData);
        userId = prefs.getUserId();
        appKey = UtilKeys.getAppKey();
        String username = prefs.getUserName();
        // Joined in this fixed order. LoadAlertsTask hashes exactly this string with prefs.md5, so
        // changing the order or any part changes the value sent under SAME_KEY.
        requestUrl = appKey + userId + MyApp.getPrimaryKey() + username;
        if (networkChecker.isNetworkAvailable()) {
            // The bottom banner is added only when getDown() equals "0", ignoring case, and a
            // banner unit id is stored. Any other value, or an empty id, leaves the container
            // empty.
            if (prefs.getDown().equalsIgnoreCase("0")) {
                if (!prefs.getBannerAdsCode().equalsIgnoreCase("")) {
                    AdView adView = new AdView(context);
                    adView.setAdSize(AdSize.BANNER);
                    adView.setAdUnitId(prefs.getBannerAdsCode());
                    AdRequest adRequest = new AdRequest.Builder().build();
                    adView.loadAd(adRequest);
                    bottomAdContainer.addView(adView);
                }
            }
            // Same check against getUp() for the top container. Both banners use the same unit id,
            // but each needs its own AdView because one view can have only one parent.
            if (prefs.getUp().equalsIgnoreCase("0")) {
                if (!prefs.getBannerAdsCode().equalsIgnoreCase("")) {
                    AdView adView = new AdView(context);
                    adView.setAdSize(AdSize.BANNER);
                    adView.setAdUnitId(prefs.getBannerAdsCode());
                    AdRequest adRequest = new AdRequest.Builder().build();
                    adView.loadAd(adRequest);
                    topAdContainer.addView(adView);
                }
            }
        }
        if (networkChecker.isNetworkAvailable()) {
            // On a fresh instance the list is empty, so this branch shows the dialog and starts
            // the task. showAlerts runs directly only when entries are already present.
            if (alerts.size() == 0) {
                loader.show2();
                new LoadAlertsTask().execute();
            } else {
                showAlerts();
            }
        } else {
            Toast.makeText(context, "Network is not Available",
                    Toast.LENGTH_SHORT).show();
        }
    }

    public void showAlerts() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        AlertAdapter alertAdapter = new AlertAdapter(this, alerts);
        recyclerView.setAdapter(alertAdapter);
    }

    public class LoadAlertsTask extends AsyncTask<Void, Void, Void> {
        /**
         * Stays an empty string until the post returns. onPostExecute reads it again to decide
         * whether to bind the list.
         */
        String response = "";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            String sameStrings = prefs.md5(requestUrl);
            ArrayList<String> key = new ArrayList<>();
            ArrayList<String> value = new ArrayList<>();
            key.add(ParamKeys.USERID_KEY);
            value.add(userId);
            key.add(ParamKeys.SAME_KEY);
            value.add(sameStrings);
            // Blocking network call on the worker thread. The key and value lists are matched by
            // index, so USERID_KEY pairs with userId and SAME_KEY with the hash.
            response = apiClient.post(ParamKeys.NOTIFICATION_LIST_KEY, key, value, requestBuilder.getKey(context), prefs.getSNum());
            // Any failure, such as a null success field or malformed JSON, is swallowed. Entries
            // added before the failure stay in alerts.
            try {
                if (response != null && !response.equalsIgnoreCase("")) {
                    AlertListResponse resultResponse = new Moshi.Builder().build()
                            .adapter(AlertListResponse.class).fromJson(response);
                    // Entries are added only when success equals "true" in any letter case.
                    // Otherwise the list stays empty and the no-data button appears.
                    if (resultResponse.getSuccess().equalsIgnoreCase("true")) {
                        for (int i = 0; i < resultResponse.getData().size(); i++) {
                            ModelTool mail = new ModelTool();
                            mail.setNews(resultResponse.getData().get(i).getTitle());
                            mail.setNewsDate(resultResponse.getData().get(i).getDescription());
                            alerts.add(mail);
                        }
                    }
                }
            } catch (Exception ignored) {
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Dismissed before any branching, so the dialog closes on every outcome, including an
            // empty or failed response.
            loader.dismiss();
            try {
                // With entries and a non-empty response the list is shown. With no entries the
                // no-data button becomes visible.
                if (alerts.size() > 0) {
                    if (response != null && !response.equalsIgnoreCase("")) {
                        showAlerts();
                    }
                } else
                    noDataButton.setVisibility(View.VISIBLE);
            } catch (Exception ignored) {
            }
        }
    }
}
