package app.permission.callback;

import app.permission.model.PermissionItem;

import java.util.List;

/**
 * Answer to a request for several permissions, as lists. A permanent denial is reported under the
 * names the callers use: onDeniedPermanently -> onNeverAskAgain -> onPermanentlyDenied.
 */
public interface PermissionCallback {

    void onGranted(List<PermissionItem> items);

    void onDenied(List<PermissionItem> items);

    default void onDeniedPermanently(List<PermissionItem> items) {
        onNeverAskAgain(items);
    }

    default void onNeverAskAgain(List<PermissionItem> items) {
        onPermanentlyDenied(items);
    }

    default void onPermanentlyDenied(List<PermissionItem> items) {
    }

    /** Some but not all permissions are held. */
    default void onPartialGranted(List<PermissionItem> items) {
        onGranted(items);
    }

    default void onComplete() {
        onFinished();
    }

    default void onFinished() {
        onDismiss();
    }

    default void onDismiss() {
    }
}
