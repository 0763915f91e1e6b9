/*
 * Shows a menu of further screens whose contents depend on values stored in AppPrefs. Login state
 * chooses between the task area and the login image, stored flags gate the two banners and the two
 * external link rows, and saved links are opened in outside apps. It does not fetch settings
 * itself, so it uses whatever the main page's settings task saved earlier. Most rows just start
 * another activity, while the login image also closes this one.
 */
package zennotec.oicereco.rderapp;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import zennotec.oicereco.rderapp.otheracts.AlertActivity;
import zennotec.oicereco.rderapp.otheracts.CardsActivity;
import zennotec.oicereco.rderapp.otheracts.EnterUserActivity;
import zennotec.oicereco.rderapp.otheracts.GroupActivity;
import zennotec.oicereco.rderapp.otheracts.PayActivity;
import zennotec.oicereco.rderapp.otheracts.TaskActivity;
import zennotec.oicereco.rderapp.views.AppPrefs;
import zennotec.oicereco.rderapp.views.NetworkChecker;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class OtherIconActivity extends AppCompatActivity {

    /**
     * Holds this activity itself, for use inside the anonymous listeners.
     */
    private Context context;
    /**
     * Used only to decide whether the banners are added.
     */
    private NetworkChecker adGate;
    /**
     * Read-only here: login state, banner flags, the hide flags and the external links.
     */
    private AppPrefs settings;

    // True when an application with the given package name is installed
    public static boolean isPackageInstalled(final Context context, final String packageName) {
        // getApplicationInfo throws NameNotFoundException for an unknown package, and that
        // exception is the only signal turned into false.
        try {
            context.getApplicationContext().getPackageManager().getApplicationInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_other_icon);
        getSupportActionBar().hide();
        context = this;
        adGate = new NetworkChecker(context);
        settings = new AppPrefs(context);
        final ImageView loginImg = (ImageView) findViewById(R.id.img_login);
        final LinearLayout adsLinear = (LinearLayout) findViewById(R.id.bottom_other_icon);
        final LinearLayout adsTopLinear = (LinearLayout) findViewById(R.id.top_other_icon);
        final TextView t = (TextView) findViewById(R.id.txt_t);
        final TextView s = (TextView) findViewById(R.id.txt_s);
        final RelativeLayout allTask = (RelativeLayout) findViewById(R.id.allTaskRelative);
        final RelativeLayout task = (RelativeLayout) findViewById(R.id.taskRelative);
        final RelativeLayout msg = (RelativeLayout) findViewById(R.id.msgRelative);
        final RelativeLayout grp = (RelativeLayout) findViewById(R.id.grpRelative);
        final RelativeLayout rec = (RelativeLayout) findViewById(R.id.recRelative);
        final RelativeLayout wallet = (RelativeLayout) findViewById(R.id.walletRelative);
        final RelativeLayout tele = (RelativeLayout) findViewById(R.id.tRelative);
        final RelativeLayout subsRel = (RelativeLayout) findViewById(R.id.sRelative);

        // A logged-in user sees the task container and the login image is hidden. Otherwise
        // neither view's visibility is changed here.
        if (settings.isLogin()) {
            allTask.setVisibility(View.VISIBLE);
            loginImg.setVisibility(View.GONE);
        }

        // Banners are shown only when online and enabled by the stored flags
        if (adGate.isNetworkAvailable()) {
            // Uses the same gating as the main page: a "0" flag plus a non-empty unit code for
            // each of the bottom and top slots.
            if (settings.getDown().equalsIgnoreCase("0") &&
                    !settings.getBannerAdsCode().equalsIgnoreCase("")) {
                final AdView ads = new AdView(context);
                ads.setAdSize(AdSize.BANNER);
                ads.setAdUnitId(settings.getBannerAdsCode());
                ads.loadAd(new AdRequest.Builder().build());
                adsLinear.addView(ads);
            }
            if (settings.getUp().equalsIgnoreCase("0") &&
                    !settings.getBannerAdsCode().equalsIgnoreCase("")) {
                final AdView ads2 = new AdView(context);
                ads2.setAdSize(AdSize.BANNER);
                ads2.setAdUnitId(settings.getBannerAdsCode());
                ads2.loadAd(new AdRequest.Builder().build());
                adsTopLinear.addView(ads2);
            }
        }

        // The animation starts whether or not the login image was hidden above.
        final Animation shake = AnimationUtils.loadAnimation(context, R.anim.app_animation);
        loginImg.startAnimation(shake);

        // Html.fromHtml draws "ads" as a small superscript after each label.
        t.setText(Html.fromHtml("T-join<sup><small>ads</small></sup>"));
        s.setText(Html.fromHtml("Subscribe<sup><small>ads</small></sup>"));

        // The Telegram row is made visible only when the hide flag equals "0"; any other value
        // leaves the visibility set by the layout.
        if (settings.getHideTele().equalsIgnoreCase("0")) {
            tele.setVisibility(View.VISIBLE);
        }

        // The same rule applies to the subscribe row and its own hide flag.
        if (settings.getHideSubs().equalsIgnoreCase("0")) {
            subsRel.setVisibility(View.VISIBLE);
        }

        loginImg.setOnClickListener(new View.OnClickListener() {
            public void onClick(final View view) {
                final Intent otherAct = new Intent(OtherIconActivity.this, EnterUserActivity.class);
                startActivity(otherAct);
                // Finishing removes this screen from the back stack, so leaving the login screen
                // does not return here.
                OtherIconActivity.this.finish();
            }
        });

        task.setOnClickListener(new View.OnClickListener() {
            public void onClick(final View view) {
                final Intent otherAct = new Intent(OtherIconActivity.this, TaskActivity.class);
                startActivity(otherAct);
            }
        });

        grp.setOnClickListener(new View.OnClickListener() {
            public void onClick(final View view) {
                final Intent otherAct = new Intent(OtherIconActivity.this, GroupActivity.class);
                startActivity(otherAct);
            }
        });

        msg.setOnClickListener(new View.OnClickListener() {
            public void onClick(final View view) {
                final Intent otherAct = new Intent(OtherIconActivity.this, AlertActivity.class);
                startActivity(otherAct);
            }
        });

        wallet.setOnClickListener(new View.OnClickListener() {
            public void onClick(final View view) {
                final Intent otherAct = new Intent(OtherIconActivity.this, PayActivity.class);
                startActivity(otherAct);
            }
        });

        rec.setOnClickListener(new View.OnClickListener() {
            public void onClick(final View view) {
                final Intent otherAct = new Intent(OtherIconActivity.this, CardsActivity.class);
                startActivity(otherAct);
            }
        });

        tele.setOnClickListener(new View.OnClickListener() {
            public void onClick(final View view) {
                // The stored link is opened only after confirming the org.telegram.messenger
                // package is present; otherwise a toast is shown instead.
                if (isPackageInstalled(context, "org.telegram.messenger")) {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse(settings.getTeleLink())));
                    } catch (android.content.ActivityNotFoundException anfe) {
                        startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse(settings.getTeleLink())));
                    }
                } else {
                    Toast.makeText(getApplicationContext(), "Telegram Not Installed...", Toast.LENGTH_SHORT).show();
                }
            }
        });

        subsRel.setOnClickListener(new View.OnClickListener() {
            public void onClick(final View view) {
                // The stored subscribe link is opened with any capable app. If none resolves it, a
                // toast is shown.
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse(settings.getSubsLink())));
                } catch (android.content.ActivityNotFoundException anfe) {
                    Toast.makeText(getApplicationContext(), "No App Found To Open Link...", Toast.LENGTH_SHORT).show();
                }
            }
        });

    }
}
