/*
 * Permission dialog callback that requests the stored permission list again from
 * CLPMActionActivity with request code 5050, so the outcome arrives in that activity's
 * onRequestPermissionsResult under that code.
 */
package calravik.picker;

import com.dratetia.support.calravik.CLPMActionActivity;

import permission.ui.PermissionDialog;

import java.util.List;

/**
 * 点击后重新申请权限的回调
 */
public final class PermissionRequestCallback implements PermissionDialog.OnPermissionClickListener {

    public final CLPMActionActivity activity;

    public final List<String> permissions;

    public PermissionRequestCallback(CLPMActionActivity activity, List<String> permissions) {
        this.activity = activity;
        this.permissions = permissions;
    }

    @Override
    public void onClicked() {
        activity.requestPermissions(permissions.toArray(new String[0]), 5050);
    }
}
