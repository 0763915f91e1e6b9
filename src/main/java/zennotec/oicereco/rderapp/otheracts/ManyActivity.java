/*
 * Shows a grid of apps fetched from the server and opens an app's link when its cell is tapped,
 * between optional banner ads. With a network, onCreate shows the loading dialog and starts
 * ManyLoadTask. The task posts a single digest field and parses the reply in the background into
 * ModelTool entries carrying name, package, link and logo. onPostExecute then binds the grid. The
 * click listener reads the same items list the adapter was built from, so a cell's position maps
 * directly to its entry.
 */
package zennotec.oicereco.rderapp.otheracts;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.Toast;

import zennotec.oicereco.rderapp.R;
import zennotec.oicereco.rderapp.api.ApiClient;
import zennotec.oicereco.rderapp.api.AppConfig;
import zennotec.oicereco.rderapp.api.CryptoKeys;
import zennotec.oicereco.rderapp.adapters.ManyAdapter;
import zennotec.oicereco.rderapp.mymodel.ModelTool;
import zennotec.oicereco.rderapp.response.AppListResponse;
import zennotec.oicereco.rderapp.views.AesCrypto;
import zennotec.oicereco.rderapp.views.AppPrefs;
import zennotec.oicereco.rderapp.views.LoadingDialog;
import zennotec.oicereco.rderapp.views.NetworkChecker;
import zennotec.oicereco.rderapp.views.ParamKeys;

import com.squareup.moshi.Moshi;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

public class ManyActivity extends AppCompatActivity {

    private String appListKey, sharedKey;
    private GridView gridView;
    /**
     * Filled by ManyLoadTask and read both by populateGrid and by the click listener.
     */
    ArrayList<ModelTool> items = new ArrayList<>();

    private ApiClient apiClient;
    private CryptoKeys deviceInfo;
    private Context context;
    private NetworkChecker networkChecker;
    private AppPrefs session;
    private LoadingDialog loadingDialog;
    private LinearLayout bottomLayout, topLayout;

    /**
     * Creates a new ManyAdapter over items with the item_many_list cell layout on each call and
     * replaces the grid's adapter.
     */
    public void populateGrid(){
        ManyAdapter gridAdapter = new ManyAdapter(this, R.layout.item_many_list, items);
        gridView.setAdapter(gridAdapter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_many);

        context = this;
        networkChecker = new NetworkChecker(context);
        session = new AppPrefs(context);
        loadingDialog = new LoadingDialog(context );
        apiClient = new ApiClient(context);
        deviceInfo = new CryptoKeys();

        gridView = (GridView)findViewById(R.id.gridView);
        bottomLayout = (LinearLayout) findViewById(R.id.bottomLayout);
        topLayout = (LinearLayout) findViewById(R.id.top_Layout);

        // appListKey and sharedKey are joined in ManyLoadTask to form the request digest.
        appListKey = AppConfig.getAppListKey();
        sharedKey = AesCrypto.getSharedKey();

        if(networkChecker.isNetworkAvailable()) {
            // Each banner needs a network, its flag equal to "0" ignoring case, and a non-empty ad
            // unit code; the same code serves both positions.
            if(session.getDown().equalsIgnoreCase("0") &&!session.getBannerAdsCode().equalsIgnoreCase("")) {
                AdView adView = new AdView(context);
                adView.setAdSize(AdSize.BANNER);
                adView.setAdUnitId(session.getBannerAdsCode());
                adView.loadAd(new AdRequest.Builder().build());
                bottomLayout.addView(adView);
            }

            if(session.getUp().equalsIgnoreCase("0") &&!session.getBannerAdsCode().equalsIgnoreCase("")) {
                AdView adView = new AdView(context);
                adView.setAdSize(AdSize.BANNER);
                adView.setAdUnitId(session.getBannerAdsCode());
                adView.loadAd(new AdRequest.Builder().build());
                topLayout.addView(adView);
            }
        }

        if(networkChecker.isNetworkAvailable()) {
            // items starts empty for a new instance, so this path starts the fetch; the loading
            // dialog opened here is dismissed in onPostExecute.
            if(items.size() == 0) {
                loadingDialog.show2();
                new ManyLoadTask().execute();
            }else{

                populateGrid();
            }
        }else{
            // Without a network no request is made and the grid stays empty, though the click
            // listener below is still attached.
            Toast.makeText(ManyActivity.this, "Network is not Available", Toast.LENGTH_SHORT).show();
        }

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {

                // Opens the tapped entry's link with an ACTION_VIEW intent; if no installed app
                // can handle it, ActivityNotFoundException is caught and a toast is shown instead.
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(items.get(position).getAppLink())));
                }catch (ActivityNotFoundException e){

                    Toast.makeText(ManyActivity.this, "No App Found To Open Link...", Toast.LENGTH_SHORT).show();
                }
            }
        });

    }





    public  class ManyLoadTask extends AsyncTask< Void, Void , Void > {

        String result = "";
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected Void doInBackground(Void... params) {
            // Unlike the group request, only the digest is sent, with no user id field.
            String derEcode = session.md5(appListKey+sharedKey);
            ArrayList<String> FieldsArray = new ArrayList();
            ArrayList<String> FieldsData = new ArrayList();

            FieldsArray.add(ParamKeys.SAME_KEY);
            FieldsData.add(derEcode);

            // post receives the endpoint key, the parallel name and value lists, the device key
            // and session.getSNum(); its reply is checked for null and empty before parsing.
            result = apiClient.post(ParamKeys.APP_LIST_KEY, FieldsArray, FieldsData, deviceInfo.getKey(context), session.getSNum());

            try {
                if (result != null && !result.equalsIgnoreCase("")) {
                    AppListResponse appListResponse = new Moshi.Builder().build().adapter(AppListResponse.class).fromJson(result);

                    // Entries are copied only when success equals "true", ignoring case; each data
                    // item becomes one ModelTool appended to items.
                    if(appListResponse.getSuccess().equalsIgnoreCase("true")){
                        for(int i=0;i<appListResponse.getData().size();i++){
                            ModelTool modelTool = new ModelTool();

                            modelTool.setAppName(appListResponse.getData().get(i).getName());

                            modelTool.setPackName(appListResponse.getData().get(i).getPackageName());

                            modelTool.setAppLink(appListResponse.getData().get(i).getLink());

                            modelTool.setAppLogo(appListResponse.getData().get(i).getLogo());

                            items.add(modelTool);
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
                // The grid is bound whenever some reply text arrived, even if parsing added
                // nothing, so an unsuccessful reply gives an empty grid and no message.
                if (result != null && !result.equalsIgnoreCase("")) {
                    populateGrid();
                }
            }catch (Exception e){
            }

        }

    }
}
