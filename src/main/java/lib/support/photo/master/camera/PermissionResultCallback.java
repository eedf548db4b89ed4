package lib.support.photo.master.camera;

import androidx.core.app.ActivityCompat;

import com.dratetia.support.calravik.takephoto.CLPMCameraActivity;

import permission.ui.PermissionDialog;

/** The explanation dialog was confirmed: asks for the storage permissions (request 8854). */
public final class PermissionResultCallback implements PermissionDialog.OnPermissionClickListener {
    public final CLPMCameraActivity activity;
    public final String[] permissions;

    public PermissionResultCallback(CLPMCameraActivity activity, String[] permissions) {
        this.activity = activity;
        this.permissions = permissions;
    }

    @Override
    public void onClicked() {
        ActivityCompat.requestPermissions(activity, permissions, 8854);
    }
}
