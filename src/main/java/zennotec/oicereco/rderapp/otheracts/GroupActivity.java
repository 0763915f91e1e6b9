/*
 * Shows a list of entries fetched from the server, each with a name and phone number, between
 * optional banner ads. onCreate wires up views and helpers, adds the banners, then starts
 * GroupLoadTask when a network is found. The task posts the user id and a digest, and fills the
 * shared groups list in the background. On the UI thread it then either binds the list through
 * populateRecycler or reveals the empty-state label, closing the loading dialog opened before it
 * started.
 */
package zennotec.oicereco.rderapp.otheracts;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import zennotec.oicereco.rderapp.R;
import zennotec.oicereco.rderapp.api.ApiClient;
import zennotec.oicereco.rderapp.api.CryptoKeys;
import zennotec.oicereco.rderapp.adapters.GroupAdapter;
import zennotec.oicereco.rderapp.mymodel.ModelTool;
import zennotec.oicereco.rderapp.response.HistoryResponse;
import zennotec.oicereco.rderapp.views.AlertExtender;
import zennotec.oicereco.rderapp.views.AppPrefs;
import zennotec.oicereco.rderapp.views.LoadingDialog;
import zennotec.oicereco.rderapp.views.NetworkChecker;
import zennotec.oicereco.rderapp.views.ParamKeys;

import com.squareup.moshi.Moshi;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

public class GroupActivity extends AppCompatActivity {

    private LinearLayout bottomLayout, topLayout;
    private RecyclerView recyclerView;
    /**
     * Shared between the activity and GroupLoadTask: the task appends one ModelTool per entry, and
     * populateRecycler hands the same list to the adapter.
     */
    ArrayList<ModelTool> groups = new ArrayList<>();
    private TextView emptyView;
    private Context context;
    private ApiClient apiClient;
    private CryptoKeys deviceInfo;
    private LoadingDialog loadingDialog;
    private AppPrefs session;
    private String userId, secondaryKey, apiPrefix;
    private NetworkChecker networkChecker;

    /**
     * Builds a fresh vertical layout manager and GroupAdapter on each call; the adapter is given
     * groups itself, so it shows whatever entries the list holds at that moment.
     */
    public void populateRecycler(){
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        GroupAdapter groupAdapter = new GroupAdapter(this,groups);
        recyclerView.setAdapter(groupAdapter);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group);
        context = this;
        loadingDialog = new LoadingDialog(context);
        session = new AppPrefs(context);
        networkChecker = new NetworkChecker(context);
        apiClient = new ApiClient(context);
        deviceInfo = new CryptoKeys();

        bottomLayout = (LinearLayout) findViewById(R.id.bottomGroup);
        topLayout = (LinearLayout) findViewById(R.id.top_Group);
        recyclerView = (RecyclerView) findViewById(R.id.group_recycler);
        emptyView = (TextView) findViewById(R.id.noGrp);

        userId = session.getUserId();
        secondaryKey = AlertExtender.getSecondaryKey();
        apiPrefix = ParamKeys.GROUP_PREFIX_KEY;

        // Banners are added only with a network, and each needs its flag equal to "0" (ignoring
        // case) and a non-empty ad unit code; with getDown() "0" and getUp() "1", only the bottom
        // banner appears.
        if (networkChecker.isNetworkAvailable()) {
            if (session.getDown().equalsIgnoreCase("0") && !session.getBannerAdsCode().equalsIgnoreCase("")) {
                AdView adView = new AdView(context);
                adView.setAdSize(AdSize.BANNER);
                adView.setAdUnitId(session.getBannerAdsCode());
                adView.loadAd(new AdRequest.Builder().build());
                bottomLayout.addView(adView);
            }
            if (session.getUp().equalsIgnoreCase("0") &&!session.getBannerAdsCode().equalsIgnoreCase("")) {
                AdView adView = new AdView(context);
                adView.setAdSize(AdSize.BANNER);
                adView.setAdUnitId(session.getBannerAdsCode());
                adView.loadAd(new AdRequest.Builder().build());
                topLayout.addView(adView);
            }
        }

        if(networkChecker.isNetworkAvailable()) {

            // groups starts empty for each new instance, so this path starts the fetch; the dialog
            // shown here is closed in onPostExecute.
            if(groups.size() == 0) {
                loadingDialog.show2();
                new GroupLoadTask().execute();
            }else{
                populateRecycler();
            }
        }else{
            Toast.makeText(context, "No Network Found...", Toast.LENGTH_SHORT).show();
        }

    }



    public  class GroupLoadTask extends AsyncTask<Void, Void, Void> {

        /**
         * Starts as "" so onPostExecute treats a task that got no reply like one that got an empty
         * reply.
         */
        String result = "";
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected Void doInBackground(Void... params) {
            // The digest of apiPrefix joined with secondaryKey is sent under SAME_KEY alongside
            // the user id.
            String derEcode = session.md5(apiPrefix+secondaryKey);
            // Names and values travel as two parallel lists matched by index, so each add to
            // FieldsArray must be paired with an add to FieldsData in the same order.
            ArrayList<String> FieldsArray = new ArrayList();
            ArrayList<String> FieldsData = new ArrayList();

            FieldsArray.add(ParamKeys.USERID_KEY);
            FieldsData.add(userId);

            FieldsArray.add(ParamKeys.SAME_KEY);
            FieldsData.add(derEcode);

            result = apiClient.post(ParamKeys.TEAM_MEMBER_KEY, FieldsArray, FieldsData, deviceInfo.getKey(context), session.getSNum());

            try {
                if (result != null && !result.equalsIgnoreCase("")) {
                    // Parsing runs on the background thread and is skipped for a null or empty
                    // reply; an exception while parsing stops the loop, keeping the entries
                    // already added.
                    HistoryResponse historyResponse = new Moshi.Builder().build().adapter(HistoryResponse.class).fromJson(result);

                    // Data is copied only when success equals "true", ignoring case; for a data
                    // array of three items, the loop adds three ModelTool objects with name and
                    // phone set.
                    if(historyResponse.getSuccess().equalsIgnoreCase("true")){
                        for(int i=0;i<historyResponse.getData().size();i++){
                            ModelTool modelTool = new ModelTool();

                            modelTool.setTeamName(historyResponse.getData().get(i).getName());

                            modelTool.setTeamPhone(historyResponse.getData().get(i).getPhone());

                            groups.add(modelTool);
                        }

                    }

                }
            }catch (Exception t){
            }


            return null;
        }


        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            loadingDialog.dismiss();
            try {
                // With no entries, whether from a failed call, a success other than "true" or an
                // empty data array, the empty-state label is shown instead of the list.
                if(groups.size() > 0) {
                    if (result != null && !result.equalsIgnoreCase("")) {

                        populateRecycler();

                    }
                }else{

                    emptyView.setVisibility(View.VISIBLE);
                }
            }catch (Exception e){
            }

        }


    }

}
