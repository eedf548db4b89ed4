package app.permission.callback;

import app.permission.model.PermissionItem;

/** Results of a permission request, reported one permission at a time. */
public interface PermissionCallback2 {
    void onGranted(PermissionItem item);

    void onDenied(PermissionItem item);

    void onNeverAskAgain(PermissionItem item);
}
