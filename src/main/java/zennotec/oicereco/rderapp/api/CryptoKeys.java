package zennotec.oicereco.rderapp.api;

import android.content.Context;

import zennotec.oicereco.rderapp.views.AppPrefs;

public class CryptoKeys {

    /** A token for this app on this device: the hash of the package name and the install id. */
    public String getKey(Context context) {
        AppPrefs prefs = new AppPrefs(context);
        return prefs.md5(context.getPackageName() + prefs.getImTool());
    }
}
