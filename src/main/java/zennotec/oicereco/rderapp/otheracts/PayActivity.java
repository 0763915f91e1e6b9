/*
 * Shows the user's balance and posts requests carrying an amount the user types, between optional
 * banner ads. onCreate reads user details from AppPrefs, builds two signing bases and adds the
 * banners. With a network it then starts BalanceLoadTask, and the submit button reads the amount
 * and starts PaymentTask. Both tasks post form fields with a digest and parse a PayResponse on the
 * UI thread. A successful request triggers a fresh BalanceLoadTask, so the total shown follows
 * each accepted request.
 */
package zennotec.oicereco.rderapp.otheracts;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import zennotec.oicereco.rderapp.R;
import zennotec.oicereco.rderapp.api.ApiClient;
import zennotec.oicereco.rderapp.api.AppConfig;
import zennotec.oicereco.rderapp.api.CryptoKeys;
import zennotec.oicereco.rderapp.mymodel.ModelTool;
import zennotec.oicereco.rderapp.response.PayResponse;
import zennotec.oicereco.rderapp.views.AppPrefs;
import zennotec.oicereco.rderapp.views.LoadingDialog;
import zennotec.oicereco.rderapp.views.NetworkChecker;
import zennotec.oicereco.rderapp.views.ParamKeys;

import com.squareup.moshi.Moshi;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

public class PayActivity extends AppCompatActivity {
    private TextView totalView;
    private EditText amountInput;
    private AppPrefs session;
    private Context context;
    private NetworkChecker networkChecker;
    private LoadingDialog loadingDialog;
    private ApiClient apiClient;
    private CryptoKeys deviceInfo;
    /**
     * All are set once in onCreate except amount, which the click handler updates right before
     * PaymentTask starts and which the task reads in the background.
     */
    private String userId, amount, appKey, username, walletKey, baseSignature, walletId;
    private LinearLayout bottomLayout, topLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay);
        context = this;
        session = new AppPrefs(context);
        networkChecker = new NetworkChecker(context);
        loadingDialog = new LoadingDialog(context);
        apiClient = new ApiClient(context);
        deviceInfo = new CryptoKeys();

        bottomLayout = (LinearLayout) findViewById(R.id.bottom_wallet);
        topLayout = (LinearLayout) findViewById(R.id.top_wallet);
        amountInput = (EditText)findViewById(R.id.edt_pay);
        Button submitPayment = (Button) findViewById(R.id.btn_submit);
        totalView = (TextView) findViewById(R.id.txt_totalvalue);

        userId = session.getUserId();
        appKey = AppConfig.getPayKey();
        username = session.getUserName();
        walletId = session.getPhone();

        // baseSignature signs payment requests and walletKey signs balance requests; each is
        // joined with username before hashing.
        baseSignature = appKey+userId+ApiClient.getKeyPart();
        walletKey = ModelTool.getServerUrl()+userId+AppPrefs.FALLBACK_KEY;

        if(networkChecker.isNetworkAvailable()){
            // A banner goes at the bottom when getDown() is "0" and at the top when getUp() is
            // "0", ignoring case, each only with a non-empty ad unit code.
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

        // The balance is requested once on open; later refreshes come only from a successful
        // PaymentTask.
        if(networkChecker.isNetworkAvailable()){

            loadingDialog.show2();
            new BalanceLoadTask().execute();

        }else{
            Toast.makeText(getApplicationContext(),"network is not available",Toast.LENGTH_LONG).show();
        }

        submitPayment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The amount is read on each click, so the task sends the text current at that
                // moment.
                amount = amountInput.getText().toString();
                if(networkChecker.isNetworkAvailable()){

                    // Only emptiness is checked here; any other text, for example "0" or "12.50",
                    // is passed to the server unchanged.
                    if(!amount.equalsIgnoreCase("")) {

                        loadingDialog.show2();
                        new PaymentTask().execute();
                    }else{
                        Toast.makeText(getApplicationContext(),"Enter Valid Amount",Toast.LENGTH_LONG).show();
                    }

                }else{
                    Toast.makeText(context, "Network is not Available", Toast.LENGTH_SHORT).show();
                }

            }
        });

    }


// load user specific balance


    public  class BalanceLoadTask extends AsyncTask<Void, Void, Void> {

        String result = "";
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected Void doInBackground(Void... params) {

            // Digest of walletKey followed by username, sent under SAME_KEY with the user id.
            String e = session.md5(walletKey+username);

            ArrayList<String> FieldsArray = new ArrayList();
            ArrayList<String> FieldsData = new ArrayList();

            FieldsArray.add(ParamKeys.USERID_KEY);

            FieldsData.add(userId);

            FieldsArray.add(ParamKeys.SAME_KEY);

            FieldsData.add(e);

            // The reply is only stored here; parsing happens in onPostExecute on the UI thread.
            result = apiClient.post(ParamKeys.BALANCE_DATA_KEY, FieldsArray, FieldsData, deviceInfo.getKey(context), session.getSNum());


            return null;
        }


        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            loadingDialog.dismiss();
            try {
                // A null or empty reply leaves the total untouched with no message, while a reply
                // that fails to parse shows the error toast.
                if (result != null && !result.equalsIgnoreCase("")) {
                    PayResponse payResponse = new Moshi.Builder().build().adapter(PayResponse.class).fromJson(result);

                    // The balance text replaces the total only when success equals "true",
                    // ignoring case.
                    if(payResponse.getSuccess().equalsIgnoreCase("true")){

                        totalView.setText(payResponse.getBalance());
                    }

                }
            }catch (Exception e){
                Toast.makeText(context, "Something Went Wrong...", Toast.LENGTH_LONG).show();
            }

        }


    }

    // Request Task

    public  class PaymentTask extends AsyncTask<Void, Void, Void> {

        String result = "";
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected Void doInBackground(Void... params) {
            // Payment digest of baseSignature followed by username, distinct from the balance
            // digest.
            String dEcode = session.md5(baseSignature+username);
            ArrayList<String> FieldsArray = new ArrayList();
            ArrayList<String> FieldsData = new ArrayList();

            // Five fields are sent as matched pairs: user id, a fixed method value of "1", the
            // contact from the stored phone, the typed amount and the digest.
            FieldsArray.add(ParamKeys.USERID_KEY);
            FieldsData.add(userId);
            FieldsArray.add(ParamKeys.METHOD_KEY);
            FieldsData.add("1");
            FieldsArray.add(ParamKeys.CONTACT_KEY);
            FieldsData.add(walletId);
            FieldsArray.add(ParamKeys.AMOUNT_KEY);
            FieldsData.add(amount);
            FieldsArray.add(ParamKeys.SAME_KEY);
            FieldsData.add(dEcode);
            result = apiClient.post(ParamKeys.REQUEST_KEY, FieldsArray, FieldsData, deviceInfo.getKey(context), session.getSNum());


            return null;
        }


        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            loadingDialog.dismiss();
            try {
                if (result != null && !result.equalsIgnoreCase("")) {
                    PayResponse payResponse = new Moshi.Builder().build().adapter(PayResponse.class).fromJson(result);

                    // The server's data text is shown in both outcomes; only success also
                    // refreshes the balance.
                    if(payResponse.getSuccess().equalsIgnoreCase("true")){

                        Toast.makeText(context,""+payResponse.getData(),Toast.LENGTH_LONG).show();

                        // The refresh runs without showing the loading dialog, so the total
                        // updates once its reply arrives.
                        new BalanceLoadTask().execute();
                        amountInput.setText("");

                    }else{

                        // The input is cleared in either outcome, so the next submit needs the
                        // amount typed again.
                        Toast.makeText(context,""+payResponse.getData(),Toast.LENGTH_LONG).show();
                        amountInput.setText("");
                    }

                }
            }catch (Exception e){
                Toast.makeText(context, "Something Went Wrong...", Toast.LENGTH_LONG).show();
            }

        }


    }
}
