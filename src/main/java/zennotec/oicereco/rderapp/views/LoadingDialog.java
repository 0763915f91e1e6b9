/*
 * Shows a non-cancelable ProgressDialog with a fixed message, hides it again, and shows short
 * toasts, all through the Context given at construction.
 */
package zennotec.oicereco.rderapp.views;

import android.app.ProgressDialog;
import android.content.Context;
import android.widget.Toast;

public class LoadingDialog {

    public static final String BETA_KEY = "Fap";
    public static final String GAMMA_KEY = "Wuke";

    private final Context context;
    private ProgressDialog dialog;

    public LoadingDialog(Context context) {
        this.context = context;
    }

    /** Shows a progress dialog that the user cannot cancel. */
    public void show2() {
        // Each call makes a new dialog and keeps only the newest one, so dismiss closes only the
        // most recent dialog.
        dialog = new ProgressDialog(context);
        dialog.setMessage("Please wait...");
        dialog.setCancelable(false);
        dialog.show();
    }

    public void dismiss() {
        // Does nothing when show2 was never called or the dialog is no longer showing.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public void showToast(String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
