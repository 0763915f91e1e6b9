/*
 * A broadcast receiver that forwards the package name from each intent it gets to a Handler given
 * at construction, so the work is done on the handler's thread.
 */
package zennotec.oicereco.rderapp.views;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

/** Tells the handler (what 2001, "packageName" in its data) of each package added. */
public class PackageInstallReceiver extends BroadcastReceiver {

    private final Handler handler;

    public PackageInstallReceiver(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Intents without a data URI are dropped without sending a message.
        if (intent.getData() == null) {
            return;
        }
        Bundle data = new Bundle();
        // For a package: URI the scheme-specific part is the bare package name, for example
        // package:com.example.app gives com.example.app.
        data.putString("packageName", intent.getData().getSchemeSpecificPart());
        // obtainMessage takes a Message from the shared pool and sets this handler as its target.
        Message message = handler.obtainMessage(2001);
        message.setData(data);
        handler.sendMessage(message);
    }
}
