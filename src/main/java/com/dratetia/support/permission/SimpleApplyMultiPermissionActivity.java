/*
 * Runs one batch runtime-permission request for the permission list held by the PermissionManager
 * singleton and reports the results back through that manager. onCreate splits the list into
 * permissions already held and permissions still pending. If all are held, it reports them at once
 * and finishes; otherwise it asks the system for the pending ones under request code 1.
 * onRequestPermissionsResult sorts each answer into granted, denied with rationale, or denied
 * permanently, reports each non-empty group, then calls onComplete and finishes. The list is read
 * in onCreate, so it must be set on the manager before this activity starts.
 */
package com.dratetia.support.permission;

import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.permission.PermissionManager;
import app.permission.callback.PermissionCallback;
import app.permission.model.PermissionItem;
import app.support.base.update.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class SimpleApplyMultiPermissionActivity extends AppCompatActivity {

    /**
     * grantedPermissions starts with the permissions already held in onCreate and gains those
     * granted in the dialog, so the final notifyGranted reports both sets together.
     */
    public List<PermissionItem> grantedPermissions, deniedWithRationale, deniedPermanently;
    public List<String> pendingPermissions;
    public String[] permissions;

    @Override public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AppUtils.makeStatusBarTransparent(this);

        pendingPermissions = new ArrayList<>();
        permissions = PermissionManager.getInstance().permissions;

        grantedPermissions = new ArrayList<>();
        deniedWithRationale = new ArrayList<>();
        deniedPermanently = new ArrayList<>();

        // With nothing to request, the activity finishes without calling any callback or
        // onComplete.
        if (permissions == null || permissions.length == 0) {
            finish();
            return;
        }

        for (String permission : permissions) {

            if (ContextCompat.checkSelfPermission(SimpleApplyMultiPermissionActivity.this, permission) != PackageManager.PERMISSION_GRANTED) {

                pendingPermissions.add(permission);

            } else {

                grantedPermissions.add(new PermissionItem(permission, true));
            }
        }

        // Each permission goes into exactly one of the two lists, so sizes can be compared. For
        // example, 3 asked with 1 already held gives 1 != 3, so the 2 pending ones are requested.
        if (grantedPermissions == null || grantedPermissions.size() != permissions.length) {
            /**
             * 待申请的权限
             */
            List<String> unrequestedMultiPermissions = pendingPermissions;
            String[] unrequestedMultiPermissionsArray = unrequestedMultiPermissions.toArray(new String[unrequestedMultiPermissions.size()]);

            if (unrequestedMultiPermissionsArray != null && unrequestedMultiPermissionsArray.length > 0) {
                ActivityCompat.requestPermissions(SimpleApplyMultiPermissionActivity.this, unrequestedMultiPermissionsArray, 1);
            } else {
                finish();
            }

        } else {

            PermissionManager.getInstance().notifyGranted(grantedPermissions);
            PermissionManager.getInstance().onComplete();
            finish();
        }

    }

    @Override public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        if (requestCode == 1) {

            // With an empty result array, nothing is reported and the activity is not finished
            // here.
            if (grantResults.length <= 0) {
                return;
            }

            for (int i = 0; i < grantResults.length; i++) {

                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {

                    grantedPermissions.add(new PermissionItem(permissions[i], true, true));

                } else if (ActivityCompat.shouldShowRequestPermissionRationale(SimpleApplyMultiPermissionActivity.this, permissions[i])) {

                    // Items created after the dialog pass true as their third constructor argument
                    // in every branch, unlike the items added in onCreate.
                    deniedWithRationale.add(new PermissionItem(permissions[i], false, true));

                } else {
                    deniedPermanently.add(new PermissionItem(permissions[i], false, true));
                }
            }

            // Granted items go through notifyGranted. Both denial groups go to the manager's
            // callback and are skipped when it is null.
            if (grantedPermissions != null && grantedPermissions.size() != 0) {
                PermissionManager.getInstance().notifyGranted(grantedPermissions);
            }

            if (deniedWithRationale != null && deniedWithRationale.size() != 0) {
                PermissionCallback callback = PermissionManager.getInstance().callback;
                if (callback != null) {
                    callback.onDenied(deniedWithRationale);
                }
            }

            if (deniedPermanently != null && deniedPermanently.size() != 0) {
                PermissionCallback callback = PermissionManager.getInstance().callback;
                if (callback != null) {
                    callback.onDeniedPermanently(deniedPermanently);
                }
            }

            // onComplete runs once, after every group has been reported.
            PermissionManager.getInstance().onComplete();
            finish();
        }

    }

    @Override public void onDestroy() {
        super.onDestroy();

        grantedPermissions = null;
        deniedWithRationale = null;
        deniedPermanently = null;

        PermissionManager.getInstance().release();
    }
}
