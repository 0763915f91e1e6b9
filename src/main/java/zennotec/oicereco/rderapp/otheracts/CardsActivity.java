/*
 * Shows the user's recharge records in a ListView fetched from the server, with optional top and
 * bottom banner ads. onCreate creates the helpers, looks up the views, reads the user id and name
 * from preferences and builds the first part of the request hash. When the network is available it
 * adds the banners and starts LoadCardsTask behind a loading dialog. The task posts on a
 * background thread and converts each returned CardItem into a ModelTool in the cards list.
 * onPostExecute then binds that list through CardAdapter or shows the no-data text.
 */
package zennotec.oicereco.rderapp.otheracts;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import zennotec.oicereco.rderapp.R;
import zennotec.oicereco.rderapp.adapter.CardAdapter;
import zennotec.oicereco.rderapp.mymodel.ModelTool;
import zennotec.oicereco.rderapp.api.ApiClient;
import zennotec.oicereco.rderapp.api.CryptoKeys;
import zennotec.oicereco.rderapp.response.CardListResponse;
import zennotec.oicereco.rderapp.views.AppPrefs;
import zennotec.oicereco.rderapp.views.LoadingDialog;
import zennotec.oicereco.rderapp.views.NetworkChecker;
import zennotec.oicereco.rderapp.views.ParamKeys;

import com.squareup.moshi.Moshi;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

public class CardsActivity extends AppCompatActivity {

    private String requestKey, username, userId;
    private TextView noDataText;
    private LinearLayout bottomLayer, topLayer;
    private AppPrefs prefs;
    private NetworkChecker networkChecker;
    private LoadingDialog loader;
    private ApiClient apiClient;
    private CryptoKeys requestBuilder;
    private Context context;
    private ListView listView;
    /**
     * Package-private, unlike the other fields. It is filled on the worker thread by LoadCardsTask
     * and read afterwards on the main thread in onPostExecute.
     */
    ArrayList<ModelTool> cards = new ArrayList<>();

    @Override
    protected void onCreate(Bundle b1) {
        super.onCreate(b1);
        setContentView(R.layout.activity_cards);
        context = this;
        prefs = new AppPrefs(context);
        networkChecker = new NetworkChecker(context);
        loader = new LoadingDialog(context);
        apiClient = new ApiClient(context);
        requestBuilder = new CryptoKeys();
        bottomLayer =
                (LinearLayout) findViewById(R.id.bottomHistory);
        topLayer =
                (LinearLayout) findViewById(R.id.top_History);
        listView = (ListView) findViewById(R.id.diary_list);
        noDataText = (TextView) findViewById(R.id.txt_historydata);
        userId = prefs.getUserId();
        username = prefs.getUserName();
        // Holds only the app key and user id. LoadCardsTask appends LoadingDialog.BETA_KEY and the
        // username before hashing, so this hash input is built differently from the alert
        // screen's.
        requestKey = ApiClient.getAppKey() + userId;
        if (networkChecker.isNetworkAvailable()) {
            // Bottom banner only when getDown() is "0", case ignored, and the stored banner unit
            // id is non-empty.
            if (prefs.getDown().equalsIgnoreCase("0")) {
                if (!prefs.getBannerAdsCode().equalsIgnoreCase("")) {
                    AdView adView = new AdView(context);
                    adView.setAdSize(AdSize.BANNER);
                    adView.setAdUnitId(prefs.getBannerAdsCode());
                    AdRequest adRequest = new AdRequest.Builder().build();
                    adView.loadAd(adRequest);
                    bottomLayer.addView(adView);
                }
            }
            // Top banner under the same rule using getUp(). A separate AdView is built because one
            // view cannot be added to two containers.
            if (prefs.getUp().equalsIgnoreCase("0")) {
                if (!prefs.getBannerAdsCode().equalsIgnoreCase("")) {
                    AdView adView = new AdView(context);
                    adView.setAdSize(AdSize.BANNER);
                    adView.setAdUnitId(prefs.getBannerAdsCode());
                    AdRequest adRequest = new AdRequest.Builder().build();
                    adView.loadAd(adRequest);
                    topLayer.addView(adView);
                }
            }
        }
        // Checked again, apart from the ad block. Without a connection no task starts, the list
        // view gets no adapter, and only a toast is shown.
        if (networkChecker.isNetworkAvailable()) {
            // New instances start with an empty list, so the task runs. showCards is reached
            // directly only when cards already holds records.
            if (cards.size() == 0) {
                loader.show2();
                new LoadCardsTask().execute();
            } else {
                showCards();
            }
        } else {
            Toast.makeText(context, "Network is not Available",
                    Toast.LENGTH_SHORT).show();
        }
    }

    public void showCards() {
        // Builds a new adapter over the same cards list on each call.
        CardAdapter historyAdapter = new CardAdapter(this, cards);
        listView.setAdapter(historyAdapter);
    }

    public class LoadCardsTask extends AsyncTask<Void, Void, Void> {
        String response = "";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            // The hash input is the app key, user id, BETA_KEY and username joined in that order.
            // Any change to that order alters the value sent under SAME_KEY.
            String sameStrings = prefs.md5(requestKey + LoadingDialog.BETA_KEY + username);
            ArrayList<String> key = new ArrayList<>();
            ArrayList<String> value = new ArrayList<>();
            key.add(ParamKeys.USERID_KEY);
            value.add(userId);
            key.add(ParamKeys.SAME_KEY);
            value.add(sameStrings);
            // Blocking call to the recharge-list endpoint. The key and value lists are matched by
            // index.
            response = apiClient.post(ParamKeys.RECHARGE_LIST_KEY, key, value, requestBuilder.getKey(context), prefs.getSNum());
            try {
                if (response != null && !response.equalsIgnoreCase("")) {
                    CardListResponse resultResponse = new Moshi.Builder().build()
                            .adapter(CardListResponse.class).fromJson(response);
                    // Records are added only when success reads "true" in any letter case. A null
                    // success throws inside the try and is ignored, leaving the list empty.
                    if (resultResponse.getSuccess().equalsIgnoreCase("true")) {
                        for (int i = 0; i < resultResponse.getData().size(); i++) {
                            // Creates one ModelTool per record, in server order. Nothing is parsed
                            // or validated, so null fields stay null.
                            ModelTool mail = new ModelTool();
                            mail.setUsername(resultResponse.getData().get(i).getName());
                            mail.setProcess(resultResponse.getData().get(i).getMethod());
                            mail.setUMobile(resultResponse.getData().get(i).getContact());
                            mail.setAmount(resultResponse.getData().get(i).getAmount());
                            mail.setRecDate(resultResponse.getData().get(i).getDate());
                            mail.setStatus(resultResponse.getData().get(i).getStatus());
                            cards.add(mail);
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
            // Closed before any branching, so the dialog never stays up after the task ends.
            loader.dismiss();
            try {
                // A non-empty list plus a non-empty response shows the records. An empty list,
                // whether from a failure or a false success, reveals the no-data text.
                if (cards.size() > 0) {
                    if (response != null && !response.equalsIgnoreCase("")) {
                        showCards();
                    }
                } else
                    noDataText.setVisibility(View.VISIBLE);
            } catch (Exception ignored) {
            }
        }
    }
}
