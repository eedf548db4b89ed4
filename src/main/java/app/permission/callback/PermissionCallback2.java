package app.permission.callback;

import app.permission.model.PermissionItem;

/** Answer to a permission request, one permission at a time. */
public interface PermissionCallback2 {

    default void onGranted(PermissionItem item) {
        onPermissionGranted(item);
    }

    default void onDenied(PermissionItem item) {
        onPermissionDenied(item);
    }

    default void onDeniedPermanently(PermissionItem item) {
        onNeverAskAgain(item);
    }

    default void onNeverAskAgain(PermissionItem item) {
        onPermissionCancelled(item);
    }

    default void onPermissionGranted(PermissionItem item) {
    }

    default void onPermissionDenied(PermissionItem item) {
    }

    default void onPermissionCancelled(PermissionItem item) {
    }
}
