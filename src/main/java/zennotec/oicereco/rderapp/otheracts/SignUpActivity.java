/*
 * Registers a new user: the register button copies the form fields and device values into fields,
 * checks them, and then runs SignUpTask, which posts them on a worker thread to the new-user
 * endpoint. SignUpTask reads only those fields, so the click handler must fill them before it
 * starts. A signature is built by MD5-hashing signatureSource, device id and username, then
 * wrapping the hash in random characters taken from the request UUID. The reply is parsed with
 * Moshi into ResultResponse; on success the server message is shown and the screen closes,
 * otherwise only the message is shown.
 */
package zennotec.oicereco.rderapp.otheracts;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import zennotec.oicereco.rderapp.R;
import zennotec.oicereco.rderapp.api.ApiClient;
import zennotec.oicereco.rderapp.api.CryptoKeys;
import zennotec.oicereco.rderapp.mymodel.ModelTool;
import zennotec.oicereco.rderapp.response.ResultResponse;
import zennotec.oicereco.rderapp.views.AppPrefs;
import zennotec.oicereco.rderapp.views.LoadingDialog;
import zennotec.oicereco.rderapp.views.NetworkChecker;
import zennotec.oicereco.rderapp.views.ParamKeys;

import com.squareup.moshi.Moshi;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.UUID;

public class SignUpActivity extends AppCompatActivity {
    private Context context;
    private EditText passwordInput;
    private EditText confirmInput;
    private EditText nameInput;
    private EditText phoneInput;
    private EditText referralInput;
    private CheckBox privacyCheck;
    private String username;
    private String phone;
    private String password;
    private String confirmPassword;
    private String referralCode;
    private ApiClient apiClient;
    private AppPrefs prefs;
    private LoadingDialog progressDialog;
    private CryptoKeys deviceTokenProvider;
    private String tapsKey;
    private String deviceId;
    private String requestUuid;
    private String deviceHash;
    private String deviceModel;
    private String signatureSource;
    private NetworkChecker networkChecker;
    /**
     * Each of charCount characters is picked on its own from a uniform SecureRandom index in
     * 0..length-1 of charSet. For a 36-character UUID string, an index of 7 appends the single
     * character at position 7. A charCount of 0 returns "". An empty charSet throws, because
     * nextInt(0) rejects a bound of 0.
     */
    public String randomString(int charCount, String charSet) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < charCount; i++) {
            int index = new SecureRandom().nextInt(charSet.length());
            sb.append(charSet.substring(index, index + 1));
        }
        return sb.toString();
    }

    /**
     * Returns the text "true" or "false", not a boolean, and callers compare it ignoring case. It
     * reads the fields the click handler filled, so it must not run before them.
     */
    public String validateInputs() {
        EditText targetField;
        String errorMessage;
        // The phone must be exactly 10 characters, since it needs both >= 10 and <= 10. The
        // referral code and the privacy box are checked only once name, phone, password and
        // confirmation all pass.
        if (!username.isEmpty() && username.length() >= 3 && (!phone.isEmpty() && phone.length() >= 10) && phone.length() <= 10 && (!password.isEmpty() && password.length() >= 6) && (!confirmPassword.isEmpty() && confirmPassword.equals(password))) {
            if (!referralCode.isEmpty()) {
                // The privacy failure shows a toast instead of a field error, because a CheckBox
                // has no input error to set.
                if (!privacyCheck.isChecked()) {
                    android.widget.Toast.makeText(getApplicationContext(), "you must agree privacy policy..", android.widget.Toast.LENGTH_LONG).show();
                    return "false";
                }
                return "true";
            }
            targetField = referralInput;
            errorMessage = "Plz Enter Referral Code..";
        } else if (username.isEmpty() || username.length() < 3) {
            targetField = nameInput;
            errorMessage = "username must have 3 character!";
        } else if (phone.isEmpty() || phone.length() < 10 || phone.length() > 10) {
            targetField = phoneInput;
            errorMessage = "Mobile phone must have 10 digit!!";
        } else if (password.isEmpty() || password.length() < 6) {
            targetField = passwordInput;
            errorMessage = "password must have 6 character long!";
        } else {
            targetField = confirmInput;
            errorMessage = "retype your password correctly!";
        }
        targetField.setError(errorMessage);
        return "false";
    }

    /**
     * Sends one sign-up request. AsyncTask runs doInBackground before onPostExecute, so
     * responseBody is always written before it is read on the UI thread.
     */
    public class SignUpTask extends AsyncTask<Void, Void, Void> {
        String responseBody = "";

        public SignUpTask() {
            super();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... voidArr) {
            // The hash input is tapsKey + phone + deviceId + username, in that order, because
            // signatureSource is set to tapsKey + phone in the click handler.
            String hashedSignature = prefs.md5(signatureSource + deviceId + username);
            // the hash is wrapped in two random characters of the request UUID on each side
            String paddedSignature = randomString(2, requestUuid) + hashedSignature
                    + randomString(2, requestUuid);
            // keysList and valuesList are parallel lists. Entry i of one belongs with entry i of
            // the other, so every add must stay paired.
            ArrayList<String> keysList = new ArrayList<>();
            ArrayList<String> valuesList = new ArrayList<>();
            keysList.add(ParamKeys.TXT_NAME_KEY);
            valuesList.add(username);
            keysList.add(ParamKeys.TXT_NUMBER_KEY);
            valuesList.add(phone);
            keysList.add(ParamKeys.TXT_PASS_KEY);
            valuesList.add(password);
            keysList.add(ParamKeys.MODEL_NO_KEY);
            valuesList.add(deviceModel);
            keysList.add(ParamKeys.REF_NUMBER_FROM_KEY);
            valuesList.add(referralCode);
            keysList.add(ParamKeys.MOBILE_KEY);
            valuesList.add(paddedSignature);
            keysList.add(ParamKeys.UNIQUE_KEY);
            valuesList.add(deviceHash);
            keysList.add(ParamKeys.ANDROID_ID_KEY);
            // The Android-id parameter is sent as the fixed text "temp", not as deviceId.
            valuesList.add("temp");
            // The reply becomes responseBody, which may be null or empty. onPostExecute treats
            // both cases as no answer.
            responseBody = apiClient.post(ParamKeys.NEW_USER_KEY, keysList, valuesList, deviceTokenProvider.getKey(context), prefs.getSNum());
            return null;
        }

        @Override
        protected void onPostExecute(Void voidArg) {
            super.onPostExecute(voidArg);
            // The dialog is dismissed before parsing, so it closes in every outcome, including a
            // parse exception.
            progressDialog.dismiss();
            try {
                // A null or empty body leaves the screen open with no message; a parse error shows
                // one.
                if (responseBody != null && !responseBody.equalsIgnoreCase("")) {
                    ResultResponse resultResponse = new Moshi.Builder().build().adapter(ResultResponse.class).fromJson(responseBody);
                    // If getSuccess returns null, this call throws; the catch below then shows the
                    // generic error toast.
                    if (resultResponse.getSuccess().equalsIgnoreCase("true")) {
                        Toast.makeText(SignUpActivity.this, "" + resultResponse.getMessage(), Toast.LENGTH_LONG).show();
                        finish();
                    } else {
                        Toast.makeText(SignUpActivity.this, "" + resultResponse.getMessage(), Toast.LENGTH_LONG).show();
                    }
                }
            } catch (Exception exc) {
                Toast.makeText(SignUpActivity.this, "Something Went Wrong...", Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_up);
        context = this;
        prefs = new AppPrefs(context);
        progressDialog = new LoadingDialog(context);
        apiClient = new ApiClient(context);
        networkChecker = new NetworkChecker(context);
        deviceTokenProvider = new CryptoKeys();
        nameInput = (EditText) findViewById(R.id.input_name);
        phoneInput = (EditText) findViewById(R.id.input_number);
        passwordInput = (EditText) findViewById(R.id.input_password);
        confirmInput = (EditText) findViewById(R.id.input_conpassword);
        referralInput = (EditText) findViewById(R.id.input_refcode);
        Button registerButton = (Button) findViewById(R.id.btn_register);
        privacyCheck = (CheckBox) findViewById(R.id.check_privacy);
        tapsKey = ModelTool.taps;
        TextView privacyLink = (TextView) findViewById(R.id.txt_privacy);
        String privacyText = "I agree to the <i><u><b>Terms and Conditions</b></u></i> and the <i><u><b>Privacy Policy</b></u></i>";
        // On API 24 and later the two-argument fromHtml is used with flags 0; older versions have
        // only the one-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            privacyLink.setText(Html.fromHtml(privacyText, 0));
        } else {
            privacyLink.setText(Html.fromHtml(privacyText));
        }
        privacyLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The link address comes from prefs. When no installed app can open it,
                    // startActivity throws ActivityNotFoundException, which is shown as a toast.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(prefs.getPrivacyLink()));
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(SignUpActivity.this, "No App Found To Open Link...", Toast.LENGTH_SHORT).show();
                }
            }
        });
        registerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                username = nameInput.getText().toString();
                phone = phoneInput.getText().toString();
                password = passwordInput.getText().toString();
                // Every value is read again on each click, so edits made between attempts are
                // used. requestUuid is also new per click, so the padding characters differ on
                // each request.
                deviceId = AppPrefs.getDeviceId();
                confirmPassword = confirmInput.getText().toString();
                referralCode = referralInput.getText().toString();
                deviceModel = Build.MODEL;
                requestUuid = UUID.randomUUID().toString();
                deviceHash = prefs.getImTool();
                signatureSource = tapsKey + phone;
                if (validateInputs().equalsIgnoreCase("true")) {
                    // The network is checked only after validation passes, so field errors still
                    // show when offline.
                    if (!networkChecker.isNetworkAvailable()) {
                        Toast.makeText(SignUpActivity.this, "No Network Found...", Toast.LENGTH_LONG).show();
                    } else {
                        // The dialog is shown before the task starts, and SignUpTask.onPostExecute
                        // dismisses it.
                        progressDialog.show2();
                        new SignUpTask().execute();
                    }
                }
            }
        });
    }
}
