package app.permission;

import app.permission.callback.PermissionCallback;
import app.permission.callback.PermissionCallback2;
import app.permission.model.PermissionItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The one running permission request: what is asked and who hears the answer. The permission
 * screens (SimpleApplyPermissionActivity, SimpleApplyMultiPermissionActivity) and
 * AppUtils.handlePermissionResult read it.
 */
public class PermissionManager {

    private static PermissionManager instance;

    public static PermissionState state = new PermissionState();

    public String[] permissions;
    /** list answers (request code 1002, the multi screen) */
    public PermissionCallback callback;
    /** per-permission answers (request code 1001, the single screen) */
    public PermissionCallback2 itemCallback;

    public static synchronized PermissionManager getInstance() {
        if (instance == null) {
            instance = new PermissionManager();
        }
        return instance;
    }

    public void notifyGranted(List<PermissionItem> items) {
        if (callback != null) {
            callback.onGranted(items);
        }
    }

    public void onComplete() {
        if (callback != null) {
            callback.onComplete();
        }
    }

    /** Every permission asked for is held: the request is over. */
    public void onAllGranted() {
        onComplete();
        release();
    }

    /** Reports what the state holds, then ends the request. */
    public void dispatch() {
        if (callback != null) {
            List<PermissionItem> granted = join(state.grantedList, state.granted);
            List<PermissionItem> denied = join(state.deniedList, state.denied);
            List<PermissionItem> never = join(state.neverAskList, state.pending);
            if (!granted.isEmpty()) {
                if (denied.isEmpty() && never.isEmpty()) {
                    callback.onGranted(granted);
                } else {
                    callback.onPartialGranted(granted);
                }
            }
            if (!denied.isEmpty()) {
                callback.onDenied(denied);
            }
            if (!never.isEmpty()) {
                callback.onNeverAskAgain(never);
            }
            callback.onComplete();
        }
        clearResults();
    }

    private static List<PermissionItem> join(List<PermissionItem> a, List<PermissionItem> b) {
        List<PermissionItem> all = new ArrayList<>();
        if (a != null) all.addAll(a);
        if (b != null) all.addAll(b);
        return all;
    }

    public void clearResults() {
        state.grantedList = null;
        state.deniedList = null;
        state.neverAskList = null;
        state.granted = null;
        state.denied = null;
        state.pending = null;
    }

    public void release() {
        callback = null;
        itemCallback = null;
        permissions = null;
    }
}
