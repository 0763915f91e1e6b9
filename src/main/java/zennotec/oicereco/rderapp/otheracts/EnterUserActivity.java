/*
 * Signs a user in with a 10-character mobile number and a password of at least six characters. A
 * tap on sign-in reads and validates the fields, checks the network and starts LoginTask, which
 * posts the credentials with a device hash and a padded token. On success it decrypts the user ID,
 * stores the profile in AppPrefs and opens OtherIconActivity; the sign-up link opens
 * SignUpActivity instead. The fields set at tap time are shared with LoginTask, so they must be
 * filled before it runs.
 */
package zennotec.oicereco.rderapp.otheracts;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import zennotec.oicereco.rderapp.OtherIconActivity;
import zennotec.oicereco.rderapp.R;
import zennotec.oicereco.rderapp.api.ApiClient;
import zennotec.oicereco.rderapp.api.AppConfig;
import zennotec.oicereco.rderapp.api.CryptoKeys;
import zennotec.oicereco.rderapp.response.LoginResponse;
import zennotec.oicereco.rderapp.views.AppPrefs;
import zennotec.oicereco.rderapp.views.LoadingDialog;
import zennotec.oicereco.rderapp.views.MyApp;
import zennotec.oicereco.rderapp.views.NetworkChecker;
import zennotec.oicereco.rderapp.views.ParamKeys;

import com.squareup.moshi.Moshi;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.UUID;

public class EnterUserActivity extends AppCompatActivity {

    private Context context;
    private EditText userInput, passwordInput;
    private AppPrefs settings;
    private String mobileNumber, password, uuid, deviceHash, appKey, receiverKey, fullUserId;
    private LoadingDialog progressDialog;
    private NetworkChecker networkChecker;
    private ApiClient requestSender;
    private CryptoKeys requestSigner;

    /**
     * Picks length characters independently and uniformly from data, using a new SecureRandom for
     * each; e.g. length 2 over a UUID string gives two characters that may include a hyphen. An
     * empty data string makes nextInt throw.
     */
    public String randomString(int length, String data) {
        StringBuilder sb = new StringBuilder();
        for (int counter = 0; counter < length; counter++) {
            int value = new SecureRandom().nextInt(data.length());
            sb.append(data.substring(value, value + 1));
        }
        return sb.toString();
    }

    /**
     * Returns the strings "true" or "false" rather than a boolean. Only the first failing field
     * gets an error, so a bad number hides the password message; the number must be exactly 10
     * characters long (9 or 11 fail), and the check counts characters, not digits.
     */
    public String validateInput() {
        if (mobileNumber.isEmpty() || mobileNumber.length() > 10 || mobileNumber.length() < 10) {
            userInput.setError("Mobile Number must have 10 digit!!!");
            return "false";

        } else {

            if (password.isEmpty() || password.length() < 6) {
                passwordInput.setError("Password must have 6 character long..!!");
                return "false";
            } else {
                return "true";
            }
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_user_enter);

        context = this;
        settings = new AppPrefs(context);
        progressDialog = new LoadingDialog(context);
        networkChecker = new NetworkChecker(context);
        requestSigner = new CryptoKeys();
        requestSender = new ApiClient(context);

        userInput = (EditText) findViewById(R.id.input_user);
        passwordInput = (EditText) findViewById(R.id.input_pass);

        Button signIn = (Button) findViewById(R.id.btn_login);
        TextView signUp = (TextView) findViewById(R.id.txt_signUp);

        // Read once at creation; both go into the login hash built in LoginTask.
        appKey = MyApp.appKey;
        receiverKey = NetworkChecker.getReceiverKey();

        signUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent signIntent = new Intent(getApplicationContext(), SignUpActivity.class);
                startActivity(signIntent);
            }
        });

        signIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mobileNumber = userInput.getText().toString();
                password = passwordInput.getText().toString();
                // A fresh UUID per tap supplies the characters for the token padding; fullUserId
                // is built before validation but used only if it passes.
                uuid = UUID.randomUUID().toString();
                deviceHash = settings.getImTool();
                fullUserId = appKey + mobileNumber;

                if (validateInput().equalsIgnoreCase("true")) {
                    if (networkChecker.isNetworkAvailable()) {
                        progressDialog.show2();

                        new LoginTask().execute();

                    } else {
                        Toast.makeText(getApplicationContext(), "Network is not Available", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

    }//on create ends

    public class LoginTask extends AsyncTask<Void, Void, Void> {

        String result = "";

        @Override
        protected Void doInBackground(Void... params) {
            // MD5 of appKey plus mobile number, then receiverKey and the device hash, in that
            // order.
            String apiToken = settings.md5(fullUserId + receiverKey + deviceHash);
            // The hash is wrapped with 2 random characters before it and 3 after, so it always
            // starts at index 2 of the token.
            String mobileToken = randomString(2, uuid) + apiToken + randomString(3, uuid);

            ArrayList<String> nameParams = new ArrayList<>();
            ArrayList<String> valueParams = new ArrayList<>();

            nameParams.add(ParamKeys.USER_CONTACT_KEY);
            valueParams.add(mobileNumber);
            nameParams.add(ParamKeys.USER_PASSWORD_KEY);
            valueParams.add(password);
            nameParams.add(ParamKeys.MOBILE_KEY);
            valueParams.add(mobileToken);
            nameParams.add(ParamKeys.IMEI_KEY);
            valueParams.add(deviceHash);
            nameParams.add(ParamKeys.DEVICE_ID_KEY);
            valueParams.add("temp");

            // Blocking POST to the WELCOME_KEY endpoint, signed like the other requests with the
            // CryptoKeys key and getSNum.
            result = requestSender.post(ParamKeys.WELCOME_KEY, nameParams, valueParams, requestSigner.getKey(context), settings.getSNum());

            return null;
        }

        @Override
        protected void onPostExecute(Void results) {
            super.onPostExecute(results);

            progressDialog.dismiss();

            try {
                // An empty or null reply only closes the spinner and shows nothing.
                if (result != null && !result.equalsIgnoreCase("")) {
                    LoginResponse res = new Moshi.Builder().build()
                            .adapter(LoginResponse.class)
                            .fromJson(this.result);

                    if (res.getSuccess().equalsIgnoreCase("true")) {
                        // The user ID arrives encrypted and is decrypted with the same getSNum
                        // value used to sign the request, then stored with the other profile
                        // fields.
                        String userId = AppConfig.decrypt(res.getEncryptedData(), settings.getSNum());
                        settings.setUserId(userId);
                        settings.setUserName(res.getUsername());
                        settings.setPhone(mobileNumber);
                        settings.setRefCode(res.getRefCode());
                        settings.setIsLogin(true);

                        Toast.makeText(getApplicationContext(), "Successfully Log in...", Toast.LENGTH_SHORT).show();
                        Intent loginIntent = new Intent(context, OtherIconActivity.class);
                        startActivity(loginIntent);
                        // Finishing removes the login screen, so going back from OtherIconActivity
                        // does not return here.
                        finish();
                    } else {
                        Toast.makeText(context, "" + res.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
            } catch (Exception e) {
                // Any exception from parsing the reply, a missing success field or decrypting the
                // user ID lands here.
                Toast.makeText(context, "Something Went Wrong...", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
    }//class ends
}
