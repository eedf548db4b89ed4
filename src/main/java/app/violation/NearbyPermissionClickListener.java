/*
 * Starts the location permission request when the user confirms the permission dialog, asking for
 * coarse and fine location. The anonymous PermissionCallback sets up the map when the permissions
 * are granted in full or in part, and closes the activity when they are denied. Below API 23 the
 * callback is called directly. Otherwise the PermissionManager singleton gets the callback and the
 * permission list, and its state lists are reset. Permissions already held are recorded, and then
 * either the missing ones are requested from the system or the manager is told that everything is
 * granted.
 */
package app.violation;

import android.os.Build;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import app.permission.PermissionManager;
import app.permission.PermissionState;
import app.permission.callback.PermissionCallback;
import app.permission.model.PermissionItem;

import com.dratetia.rentaria.activity.violation.NearbyViolationsActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.jetbrains.annotations.Nullable;

import permission.ui.PermissionDialog;

public final class NearbyPermissionClickListener implements PermissionDialog.OnPermissionClickListener {
    public final NearbyViolationsActivity activity;

    @Override
    public void onClicked() {
        NearbyViolationsActivity host = this.activity;
        String[] permissions = {"android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION"};

        PermissionCallback callback = new PermissionCallback() {

            @Override
            public void onGranted(@Nullable List<PermissionItem> items) {
                NearbyViolationsActivity current = NearbyPermissionClickListener.this.activity;
                Objects.requireNonNull(current);
                current.setupMap();
            }

            @Override
            public void onPartialGranted(@Nullable List<PermissionItem> items) {
                NearbyViolationsActivity current = NearbyPermissionClickListener.this.activity;
                current.setupMap();
            }

            @Override
            public void onDenied(@Nullable List<PermissionItem> items) {
                NearbyViolationsActivity current = NearbyPermissionClickListener.this.activity;
                Objects.requireNonNull(current);
                NearbyPermissionClickListener.this.activity.finish();
            }

            @Override
            public void onFinished() {
            }
        };

        // Only an AppCompatActivity host goes on; for any other host the click has no effect.
        boolean isAppCompat = host instanceof AppCompatActivity;
        if (isAppCompat) {
            int index = 0;
            if (Build.VERSION.SDK_INT < 23) {
                // Runtime permissions do not exist before API 23
                ArrayList<PermissionItem> result = new ArrayList<>();
                for (int i = 0; i < 2; i++) {
                    String permission = permissions[i];
                    // Each item is built with both flags false and then reported as partially
                    // granted, which still leads to setupMap.
                    result.add(new PermissionItem(permission, false, false));
                }
                callback.onPartialGranted(result);
            } else {
                PermissionManager manager = PermissionManager.getInstance();
                // The callback and the permission list are stored on the singleton before the
                // checks below, which read the permissions back from it.
                manager.callback = callback;
                manager.permissions = permissions;
                Objects.requireNonNull(PermissionManager.getInstance());
                PermissionState state = PermissionManager.state;
                Objects.requireNonNull(state);
                ArrayList<String> missing = new ArrayList<>();
                List<PermissionItem> pending = state.pending;
                // The three state lists are created when null and emptied otherwise, so entries
                // from an earlier request do not carry over into this one.
                if (pending == null) {
                    state.pending = new ArrayList<>();
                } else {
                    pending.clear();
                }
                List<PermissionItem> denied = state.denied;
                if (denied == null) {
                    state.denied = new ArrayList<>();
                } else {
                    denied.clear();
                }
                List<PermissionItem> granted = state.granted;
                if (granted == null) {
                    state.granted = new ArrayList<>();
                } else {
                    granted.clear();
                }

                String[] requested = PermissionManager.getInstance().permissions;
                if (requested == null || requested.length == 0) {
                    throw new IllegalArgumentException("list is not null or size 0");
                }
                if (isAppCompat) {
                    int length = requested.length;
                    for (; index < length; index++) {
                        String permission = requested[index];
                        // A result other than 0 (PackageManager.PERMISSION_GRANTED) means the
                        // permission is not held yet.
                        if (ContextCompat.checkSelfPermission(host, permission) != 0) {
                            missing.add(permission);
                        } else {
                            state.granted.add(new PermissionItem(permission, true));
                        }
                    }
                } else if ((Object) host instanceof Fragment) {
                    Fragment fragment = (Fragment) (Object) host;
                    if (fragment.getActivity() == null) {
                        return;
                    }
                    int length = requested.length;
                    for (; index < length; index++) {
                        String permission = requested[index];
                        if (ContextCompat.checkSelfPermission(fragment.getActivity(), permission) != 0) {
                            missing.add(permission);
                        } else {
                            state.granted.add(new PermissionItem(permission, true));
                        }
                    }
                }

                List<PermissionItem> grantedItems = state.granted;
                // Example: if coarse is held and fine is not, granted holds 1 of 2 items and
                // missing holds only fine, so only fine is requested below.
                if (grantedItems != null && grantedItems.size() == requested.length) {
                    PermissionManager.getInstance().notifyGranted(state.granted);
                    // After notifying and completing, control still falls through to the dispatch
                    // call below.
                    PermissionManager.getInstance().onComplete();
                } else {
                    String[] toRequest = (String[]) missing.toArray(new String[missing.size()]);
                    if (toRequest.length != 0) {
                        if (isAppCompat) {
                            // The system answers asynchronously, so the method returns here
                            // without calling dispatch.
                            ActivityCompat.requestPermissions(host, toRequest, 1002);
                            return;
                        }
                        if ((Object) host instanceof Fragment) {
                            ((Fragment) (Object) host).requestPermissions(toRequest, 1002);
                        }
                        return;
                    }
                }

                // Reached only when no system prompt was shown.
                PermissionManager.getInstance().dispatch();
            }
        }
    }

    public NearbyPermissionClickListener(NearbyViolationsActivity activity) {
        this.activity = activity;
    }
}
