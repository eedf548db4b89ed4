package app.permission;

import java.util.List;

import app.permission.callback.PermissionCallback;
import app.permission.callback.PermissionCallback2;
import app.permission.model.PermissionItem;

/**
 * The one permission request in progress: what was asked for and who hears the results. A new
 * request replaces the callbacks and permissions of the one before.
 */
public final class PermissionManager {
    private static final PermissionManager INSTANCE = new PermissionManager();

    public static PermissionState state = new PermissionState();

    public PermissionCallback callback;
    public PermissionCallback2 itemCallback;
    public String[] permissions;

    public static PermissionManager getInstance() {
        return INSTANCE;
    }

    public void notifyGranted(List<PermissionItem> list) {
        if (callback != null) {
            callback.onGranted(list);
        }
    }

    /** Forgets the results gathered for the last request. */
    public void clearResults() {
        state.grantedList = null;
        state.deniedList = null;
        state.neverAskList = null;
    }

    /** Drops the callbacks and permissions of the finished request. */
    public void release() {
        callback = null;
        itemCallback = null;
        permissions = null;
    }
}
