/*
 * Runs the final step of an earning task chosen by TaskActivity's static flags: it shows one or
 * two banner ads, waits for the ad event that task needs, then reports completion to the server
 * and shows the outcome. A video task starts a countdown when a banner loads, a click task starts
 * one when a banner is opened, and an install task, on open, listens for package-install
 * broadcasts and reports the installed package and its size. The countdown and install paths both
 * end in SubmitTask, which parses the reply according to the same flags and clears the flag it
 * handled. The shared adHandled, installPending, timerActive and release flags keep each path from
 * starting twice and let onBackPressed and onDestroy stop pending work.
 */
package zennotec.oicereco.rderapp.otheracts;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import zennotec.oicereco.rderapp.R;
import zennotec.oicereco.rderapp.api.ApiClient;
import zennotec.oicereco.rderapp.api.AppConfig;
import zennotec.oicereco.rderapp.api.CryptoKeys;
import zennotec.oicereco.rderapp.mymodel.ModelTool;
import zennotec.oicereco.rderapp.response.MessageResponse;
import zennotec.oicereco.rderapp.response.ResultResponse;
import zennotec.oicereco.rderapp.response.SubmitResponse;
import zennotec.oicereco.rderapp.views.AppPrefs;
import zennotec.oicereco.rderapp.views.LoadingDialog;
import zennotec.oicereco.rderapp.views.NetworkChecker;
import zennotec.oicereco.rderapp.views.PackageInstallReceiver;
import zennotec.oicereco.rderapp.views.ParamKeys;
import zennotec.oicereco.rderapp.views.RecyclerTouchListener;

import com.squareup.moshi.Moshi;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.util.ArrayList;

public class CompleteActivity extends AppCompatActivity {

    private Context context;
    private AppPrefs settings;
    private NetworkChecker networkChecker;
    private LoadingDialog progressDialog;
    private ApiClient requestSender;
    private CryptoKeys requestSigner;

    //define ads views..
    AdView topAdView, bottomAdView;

    private LinearLayout bottomLayout, topLayout;
    /**
     * Countdown length in seconds for scheduleCompletion, set from watchSeconds or altSeconds just
     * before the timer starts; both strings must parse as decimal integers for Integer.parseInt
     * inside the ad callback.
     */
    private int delaySeconds;
    private String watchSeconds, altSeconds;
    private String serverUrl, requestKey, userId, username, installedPackage, profitCount, resultMessage;
    private String apiKey;
    /**
     * Shared by both banner listeners, so only the first qualifying load or open event across the
     * top and bottom banners starts a countdown or registers the install receiver.
     */
    private boolean adHandled = false;
    private Handler delayHandler, installHandler;

    private PackageInstallReceiver installReceiver;
    /**
     * Stays true until an install broadcast is submitted; if the network is down when a broadcast
     * arrives it stays true, so a later broadcast can still be reported.
     */
    private boolean installPending = true;
    /**
     * Cleared by onBackPressed and onDestroy once an ad was handled, so a countdown that fires
     * after the user left does not submit.
     */
    private boolean timerActive = true;

    /**
     * These make the release code in onBackPressed and onDestroy act once, since both can run for
     * the same screen and unregistering the same receiver twice throws IllegalArgumentException.
     */
    boolean receiverUnregistered = false;
    boolean handlerReleased = false;

    /**
     * Needs a network; without one neither banner is created and no task path can start. Each
     * banner is added only when its preference (getDown for the bottom, getUp for the top) is "0"
     * and the banner code is non-empty, and both banners use the same ad unit ID.
     */
    private void setupAds() {
        if (networkChecker.isNetworkAvailable()) {
            if (settings.getDown().equalsIgnoreCase("0")) {

                if (!settings.getBannerAdsCode().equalsIgnoreCase("")) {
                    //setup Banner view..
                    bottomAdView = new AdView(context);
                    bottomAdView.setAdSize(AdSize.BANNER);
                    bottomAdView.setAdUnitId(settings.getBannerAdsCode());
                    AdRequest request = new AdRequest.Builder().build();
                    bottomAdView.loadAd(request);
                    bottomLayout.addView(bottomAdView);
                    bottomAdView.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            if (delayHandler != null) {
                                delayHandler = null;
                            }
                        }

                        @Override
                        public void onAdFailedToLoad(int errorCode) {

                        }

                        @Override
                        public void onAdLeftApplication() {

                        }

                        @Override
                        public void onAdLoaded() {
                            // For a video task the countdown starts as soon as the ad is loaded,
                            // with no user action; e.g. a watch time of "30" gives a 30 * 1000 =
                            // 30000 ms delay.
                            if (TaskActivity.isVideoTask && !adHandled) {
                                adHandled = true;
                                delaySeconds = Integer.parseInt(watchSeconds);

                                scheduleCompletion();
                            }
                        }

                        @Override
                        public void onAdOpened() {
                            super.onAdOpened();
                            // A click task counts only once the user opens the ad, and then waits
                            // altSeconds before submitting.
                            if (TaskActivity.isClickTask && !adHandled) {
                                adHandled = true;
                                delaySeconds = Integer.parseInt(altSeconds);

                                scheduleCompletion();
                            }
                            // An install task also starts on open, but instead of a timer it waits
                            // for the system to report a newly installed package.
                            if (TaskActivity.isInstallTask && !adHandled) {
                                adHandled = true;
                                registerInstallReceiver();
                            }
                        }
                    });
                }
            }

            // The top banner repeats the bottom banner's setup and listener logic, gated by getUp;
            // whichever banner fires first wins because adHandled is shared.
            if (settings.getUp().equalsIgnoreCase("0")){
                if (!settings.getBannerAdsCode().equalsIgnoreCase("")) {
                    //setup Banner view..
                    topAdView = new AdView(context);
                    topAdView.setAdSize(AdSize.BANNER);
                    topAdView.setAdUnitId(settings.getBannerAdsCode());
                    AdRequest request = new AdRequest.Builder().build();
                    topAdView.loadAd(request);
                    topLayout.addView(topAdView);
                    topAdView.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            if (delayHandler != null) {
                                delayHandler = null;
                            }
                        }

                        @Override
                        public void onAdFailedToLoad(int errorCode) {

                        }

                        @Override
                        public void onAdLeftApplication() {

                        }

                        @Override
                        public void onAdLoaded() {
                            if (TaskActivity.isVideoTask && !adHandled) {
                                adHandled = true;
                                delaySeconds = Integer.parseInt(watchSeconds);
                                scheduleCompletion();
                            }
                        }

                        @Override
                        public void onAdOpened() {
                            super.onAdOpened();
                            if (TaskActivity.isClickTask && !adHandled) {
                                adHandled = true;
                                delaySeconds = Integer.parseInt(altSeconds);
                                scheduleCompletion();
                            }
                            if (TaskActivity.isInstallTask && !adHandled) {
                                adHandled = true;
                                registerInstallReceiver();
                            }
                        }
                    });
                }
            }//if top ends
        }//net checker ends
    }

    /**
     * Builds the handler PackageInstallReceiver posts to; it acts only on messages whose what is
     * 2001 and reads the package name from the "packageName" data key. Returning false passes the
     * message on to Handler.handleMessage, which does nothing for a plain Handler.
     */
    private void createInstallHandler() {
        installHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                // get the message from PackageInstallReceiver.java
                if (message.what == 2001) {
                    try {
                        if (installPending) {
                            installedPackage = message.getData().getString("packageName");
                            //get installed app size from the package manager
                            double sizeMb = 10.0;

                            try {
                                ApplicationInfo appInfo = getPackageManager().getApplicationInfo(installedPackage, 0);
                                // Size of the installed APK in megabytes; e.g. a 5,242,880-byte
                                // file gives 5242880 / 1024 / 1024 = 5.0.
                                sizeMb = new File(appInfo.publicSourceDir).length() / 1024.00 / 1024.00;
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            if (networkChecker.isNetworkAvailable()) {
                                try {
                                    // Cleared before the task starts so any later install
                                    // broadcast cannot submit again.
                                    installPending = false;
                                    progressDialog.show2();
                                    new SubmitTask(installedPackage + "", sizeMb).execute();
                                    progressDialog.showToast("Successfully INSTALLED...!");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                progressDialog.showToast("No Network Found...");
                            }


                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
                return false;
            }
        });
    }

    /**
     * Starts a one-shot timer on a new Handler bound to the calling thread's looper; after
     * delaySeconds * 1000 ms it submits with an empty package name and size 0.0, values the video
     * and click parameters do not use.
     */
    public void scheduleCompletion() {
        delayHandler = new Handler();
        delayHandler.postDelayed(new Runnable() {
            @Override
            public void run() {

                // Checked when the delay ends, not when it is posted, so leaving the screen during
                // the countdown suppresses the submission.
                if (timerActive) {
                    try {
                        if (networkChecker.isNetworkAvailable()) {
                            progressDialog.show2();

                            new SubmitTask("", 0.0).execute();

                            if (TaskActivity.isClickTask) {
                                Toast.makeText(context, "Watch Done...", Toast.LENGTH_LONG).show();
                            }

                        } else {
                            Toast.makeText(getApplicationContext(), "network is not available", Toast.LENGTH_LONG).show();
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }
        }, delaySeconds * 1000);
    }

    /**
     * Registers PackageInstallReceiver for package-added and package-install broadcasts, passing
     * it the handler created just before; the "package" data scheme is required because these
     * broadcasts carry package: URIs and a filter without a scheme would not match them.
     */
    public void registerInstallReceiver() {
        try {
            createInstallHandler();
            installReceiver = new PackageInstallReceiver(installHandler);
            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_PACKAGE_ADDED);
            filter.addAction(Intent.ACTION_PACKAGE_INSTALL);
            filter.addDataScheme("package");
            registerReceiver(installReceiver, filter);

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void showResultDialog() {
        try {
            //show dialog to user that result are being shown.
            android.support.v7.app.AlertDialog.Builder builder=new android.support.v7.app.AlertDialog.Builder(this);
            // Not cancelable, so the dialog closes only through Ok, which also finishes the
            // activity; any failure to show it is swallowed and the activity stays open.
            builder.setTitle("Task Result...").setMessage(resultMessage).setCancelable(false).setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    finish();
                }
            });
            builder.create().show();
        }catch (Exception e){

        }
    }

    /**
     * Sends the completion report off the main thread and handles the reply on it; result stays ""
     * unless the post returns a body.
     */
    public class SubmitTask extends AsyncTask<Void, Void, Void> {

        private String packageName, result = "";
        private double fileSizeMb;

        SubmitTask(String name, double size) {
            packageName = name;
            fileSizeMb = size;
        }

        @Override
        protected Void doInBackground(Void... backs) {


            // Request token: an MD5 of requestKey (base URL plus user ID), the API key, the
            // username and the auth key, concatenated in that order, so changing the order changes
            // the token.
            String apiToken = settings.md5(requestKey + apiKey + username + RecyclerTouchListener.getAuthKey());

            // Parallel lists: the name at each index pairs with the value at the same index, so
            // every add to one list must be matched by an add to the other.
            ArrayList<String> nameParams = new ArrayList<>();
            ArrayList<String> valueParams = new ArrayList<>();

            nameParams.add(ParamKeys.USERID_KEY);
            valueParams.add(userId);
            nameParams.add(ParamKeys.STATUS_KEY);
            valueParams.add("1");
            nameParams.add(ParamKeys.COUNT_KEY);
            valueParams.add(profitCount);
            nameParams.add(ParamKeys.AS_KEY);
            valueParams.add(apiToken);


            // Each task type appends its own setting id ("0" video, "2" click, "1" install) plus
            // name and install fields; only the install branch fills them, with the package name
            // and a size such as "5.0". If several flags were set, each branch appends another
            // triple and the lists stay aligned.
            if (TaskActivity.isVideoTask) {
                nameParams.add(ParamKeys.SETTING_ID_KEY);
                valueParams.add("0");
                nameParams.add(ParamKeys.NAME_KEY);
                valueParams.add("");
                nameParams.add(ParamKeys.INSTALL_KEY);
                valueParams.add("");
            }
            if (TaskActivity.isClickTask) {
                nameParams.add(ParamKeys.SETTING_ID_KEY);
                valueParams.add("2");
                nameParams.add(ParamKeys.NAME_KEY);
                valueParams.add("");
                nameParams.add(ParamKeys.INSTALL_KEY);
                valueParams.add("");
            }
            if (TaskActivity.isInstallTask) {
                nameParams.add(ParamKeys.SETTING_ID_KEY);
                valueParams.add("1");
                nameParams.add(ParamKeys.NAME_KEY);
                valueParams.add(installedPackage);
                nameParams.add(ParamKeys.INSTALL_KEY);
                valueParams.add(fileSizeMb + "");
            }

            // Blocking POST to the endpoint named by TODAY_KEY, signed with the key from
            // CryptoKeys and the getSNum value; the returned body is parsed in onPostExecute.
            result = requestSender.post(ParamKeys.TODAY_KEY, nameParams, valueParams, requestSigner.getKey(context), settings.getSNum());

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            // Dismissed before parsing so the spinner closes even when the reply is empty or
            // malformed.
            if (progressDialog != null) {
                progressDialog.dismiss();
            }

            try {
                // A null or empty reply does nothing further: no message is shown and the task
                // flags stay set.
                if (result != null && !result.equalsIgnoreCase("")) {

                    // Each branch parses with the response class for its task and clears its own
                    // flag afterwards, so later checks here and in onBackPressed and onDestroy see
                    // that task as done.
                    if (TaskActivity.isVideoTask) {
                        SubmitResponse res = new Moshi.Builder().build()
                                .adapter(SubmitResponse.class)
                                .fromJson(this.result);

                        if (res.getSuccess().equalsIgnoreCase("true")) {
                            settings.setSuccessVideo(res.getResult());
                        } else {
                            // A rejected video task lets TaskActivity start again and shows the
                            // server's message.
                            TaskActivity.canStart = true;
                            Toast.makeText(context, "" + res.getMessage(), Toast.LENGTH_LONG).show();
                        }

                        TaskActivity.isVideoTask = false;
                        // After a video task the activity closes itself only when getIsFinish is
                        // "0"; otherwise it stays open on the banners.
                        if (settings.getIsFinish().equalsIgnoreCase("0"))
                            finish();
                    }

                    if (TaskActivity.isClickTask) {
                        ResultResponse res = new Moshi.Builder().build()
                                .adapter(ResultResponse.class)
                                .fromJson(this.result);

                        // Both outcomes put the server's result text into the dialog; only a
                        // failure also shows the message as a toast.
                        if (res.getSuccess().equalsIgnoreCase("true")) {
                            //result set here
                            resultMessage = res.getResult();
                        } else {
                            Toast.makeText(context, "" + res.getMessage(), Toast.LENGTH_LONG).show();
                            resultMessage = res.getResult();
                        }

                        TaskActivity.isClickTask = false;
                        showResultDialog();
                    }

                    if (TaskActivity.isInstallTask) {
                        MessageResponse res = new Moshi.Builder().build()
                                .adapter(MessageResponse.class)
                                .fromJson(this.result);

                        // Success and failure are handled alike: toast the short message and show
                        // the detail message in the dialog.
                        if (res.getSuccess().equalsIgnoreCase("true")) {
                            //result set here
                            Toast.makeText(context, "" + res.getMessage(), Toast.LENGTH_LONG).show();
                            resultMessage = res.getDetailMessage();
                        } else {
                            Toast.makeText(context, "" + res.getMessage(), Toast.LENGTH_LONG).show();
                            resultMessage = res.getDetailMessage();
                        }

                        TaskActivity.isInstallTask = false;
                        showResultDialog();
                    }
                }
            } catch (Exception e) {
                // Malformed JSON or a missing success field lands here, leaving the flag of the
                // branch that failed still set.
                Toast.makeText(context, "Something Went Wrong...", Toast.LENGTH_LONG).show();
            }
        }


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

    }

    @Override
    public void onBackPressed() {
        // Calling super first normally finishes the activity, so onDestroy follows and repeats
        // these checks, which is why the release flags guard against a second run.
        super.onBackPressed();

        if (TaskActivity.isVideoTask || TaskActivity.isClickTask) {
            try {
                // The timer is stopped only once an ad event has started it; before that nothing
                // is pending.
                if (adHandled) {
                    timerActive = false;
                }
            } catch (Exception e) {
            }
        }//end if

        // Only the install path registers a receiver, so it is released here only while the
        // install flag is set.
        if (TaskActivity.isInstallTask) {
            try {
                if (installReceiver != null && !receiverUnregistered) {
                    receiverUnregistered = true;
                    unregisterReceiver(installReceiver);
                    installReceiver = null;
                }

                try {
                    if (installHandler != null && !handlerReleased) {
                        handlerReleased = true;
                        installHandler = null;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }//end if
    }//method ends

    //activity method
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_complete);

        // Helpers are created before setupAds runs at the end, since the ad listeners and
        // SubmitTask use them.
        context = this;
        // Reset so each new screen accepts one install report.
        installPending = true;
        settings = new AppPrefs(context);
        networkChecker = new NetworkChecker(context);
        progressDialog = new LoadingDialog(context);
        requestSender = new ApiClient(context);
        requestSigner = new CryptoKeys();

        bottomLayout = (LinearLayout) findViewById(R.id.bottom_task);
        topLayout = (LinearLayout) findViewById(R.id.top_task);

        ImageView imageTask = (ImageView) findViewById(R.id.workImage);
        serverUrl = AppConfig.getBaseUrl();

        // The icon follows the task flag; if none is set the layout's own image stays.
        if (TaskActivity.isVideoTask) {
            imageTask.setImageResource(R.drawable.view_icn);
        } else if (TaskActivity.isClickTask) {
            imageTask.setImageResource(R.drawable.click_icn);
        } else if (TaskActivity.isInstallTask) {
            imageTask.setImageResource(R.drawable.install_icn);
        }

        apiKey = ModelTool.getApiKey();
        Animation myShake = AnimationUtils.loadAnimation(context, R.anim.shake);
        imageTask.startAnimation(myShake);

        watchSeconds = settings.getVideoSec();
        altSeconds = settings.getClickSec();
        userId = settings.getUserId();
        username = settings.getUserName();
        // Feeds the SubmitTask token; it joins the base URL with the stored user ID, both read
        // once here.
        requestKey = serverUrl + userId;
        profitCount = settings.getCount();

        // Ads are set up last because their callbacks read the seconds values, user fields and
        // helpers set above.
        setupAds();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (TaskActivity.isVideoTask || TaskActivity.isClickTask) {
            try {
                if (adHandled) {
                    timerActive = false;
                }
            } catch (Exception e) {
            }
        }//end if

        // Unlike onBackPressed this also checks installReceiver directly, because SubmitTask
        // clears isInstallTask after reporting while the receiver is still registered.
        if (TaskActivity.isInstallTask || installReceiver != null) {
            try {
                if (installReceiver != null && !receiverUnregistered) {
                    receiverUnregistered = true;
                    unregisterReceiver(installReceiver);
                    installReceiver = null;
                }

                try {
                    if (installHandler != null && !handlerReleased) {
                        handlerReleased = true;
                        installHandler = null;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }//end if
    }//method ends

}
