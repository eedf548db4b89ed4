package lib.support.photo.master.camera;

import android.Manifest;
import android.content.DialogInterface;

import androidx.core.app.ActivityCompat;

import com.dratetia.support.calravik.takephoto.CLPMCameraActivity;

/** "确认" after a refusal: asks for the storage permissions again (request 8854). */
public final class PermissionRetryListener implements DialogInterface.OnClickListener {
    public final CLPMCameraActivity activity;

    public PermissionRetryListener(CLPMCameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE}, 8854);
    }
}
