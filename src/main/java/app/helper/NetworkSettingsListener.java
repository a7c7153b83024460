package app.helper;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

/**
 * The "确定" button of NetworkUtil's "是否打开网络" dialog: opens the system's network settings.
 */
class NetworkSettingsListener implements DialogInterface.OnClickListener {

    /**
     * @param networkUtil the dialog's owner; the dialog was built on NetworkUtil.appContext, which
     *                    is also what starts the settings screen
     */
    NetworkSettingsListener(NetworkUtil networkUtil) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The context is read at click time; the constructor keeps nothing.
        Context context = NetworkUtil.appContext;
        Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
        // Starting the settings screen from a non-activity context needs a new task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
