package app.permission.callback;

import java.util.List;

import app.permission.model.PermissionItem;

/** Results of one request for several permissions, reported as lists. */
public interface PermissionCallback {
    void onGranted(List<PermissionItem> list);

    void onDenied(List<PermissionItem> list);

    void onNeverAskAgain(List<PermissionItem> list);
}
