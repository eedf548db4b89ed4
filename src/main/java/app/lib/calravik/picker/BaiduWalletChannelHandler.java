package app.lib.calravik.picker;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.dratetia.support.calravik.CLPMActionActivity;

/**
 * "去设置": opens this app's page in the system settings; coming back (request 444) checks the
 * permissions again.
 */
public final class BaiduWalletChannelHandler implements DialogInterface.OnClickListener {
    public final CLPMActionActivity activity;

    public BaiduWalletChannelHandler(CLPMActionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivityForResult(intent, 444);
    }
}
