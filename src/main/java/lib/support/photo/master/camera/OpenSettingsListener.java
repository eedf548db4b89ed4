package lib.support.photo.master.camera;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.dratetia.support.calravik.takephoto.CLPMCameraActivity;

/** "去设置": opens this app's page in the system settings. */
public final class OpenSettingsListener implements DialogInterface.OnClickListener {
    public final CLPMCameraActivity activity;

    public OpenSettingsListener(CLPMCameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null)));
    }
}
