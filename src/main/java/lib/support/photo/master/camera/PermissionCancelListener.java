package lib.support.photo.master.camera;

import android.content.DialogInterface;
import android.content.Intent;

import com.dratetia.support.calravik.CLPMException;
import com.dratetia.support.calravik.takephoto.CLPMCameraActivity;

/** Ends the camera with 4444 and a CLPMException of code 3 for the refused permission. */
public final class PermissionCancelListener implements DialogInterface.OnClickListener {
    public final CLPMCameraActivity activity;
    public final String permission;

    public PermissionCancelListener(CLPMCameraActivity activity, String permission) {
        this.activity = activity;
        this.permission = permission;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent();
        intent.putExtra("exception", new CLPMException(3, "permission " + permission + " is denied!"));
        activity.setResult(4444, intent);
        activity.finish();
    }
}
