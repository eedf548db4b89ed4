/*
 * Requests permissions from the PermissionManager singleton and reports each result separately
 * through the manager's itemCallback. Two special permissions are handled first, but only when one
 * of them is the list's first entry. Those are the overlay and write-settings permissions: they
 * are checked through Settings and, if missing, the matching system settings screen is opened for
 * a result under code 2 or 3, and onActivityResult reports the outcome. Any other list is split
 * into permissions already held, which are reported as granted right away, and missing ones, which
 * are requested under code 1. onDestroy calls release on the manager.
 */
package com.dratetia.support.permission;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.permission.PermissionManager;
import app.permission.callback.PermissionCallback2;
import app.permission.model.PermissionItem;
import app.support.base.update.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class SimpleApplyPermissionActivity extends AppCompatActivity {

    public List<String> pendingPermissions;
    public String[] permissions;

    @Override public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AppUtils.makeStatusBarTransparent(this);

        pendingPermissions = new ArrayList<>();

        permissions = PermissionManager.getInstance().permissions;

        // An empty or unset list finishes without any callback.
        if (permissions == null || permissions.length == 0) {
            finish();
            return;
        }

        // Only the first entry is compared. When it is the overlay permission, the method returns
        // after this block, so no other entry in the list is checked or requested.
        if (TextUtils.equals(permissions[0], Manifest.permission.SYSTEM_ALERT_WINDOW)) {
            /**
             * 特殊处理：申请权限
             * Manifest.permission.SYSTEM_ALERT_WINDOW权限运行机制特殊，需特别申请处理。
             */
            if (!Settings.canDrawOverlays(this)) {
                Toast.makeText(this, "can not DrawOverlays", Toast.LENGTH_SHORT).show();

                // The "package:" URI points the settings screen at this app; its result comes back
                // to onActivityResult with code 2.
                startActivityForResult(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName())), 2);

            } else {
                PermissionCallback2 callback = PermissionManager.getInstance().itemCallback;
                if (callback != null) {
                    callback.onGranted(new PermissionItem(Manifest.permission.SYSTEM_ALERT_WINDOW, true));
                }
                finish();
            }

            return;

        }

        // This follows the same pattern as the overlay block, for write settings and code 3;
        // again, the rest of the list is not processed.
        if (TextUtils.equals(permissions[0], Manifest.permission.WRITE_SETTINGS)) {
            /**
             * 特殊处理：申请权限
             * Manifest.permission.WRITE_SETTINGS权限运行机制特殊，需特别申请处理。
             */
            if (!Settings.System.canWrite(this)) {
                startActivityForResult(new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS, Uri.parse("package:" + getPackageName())), 3);
            } else {
                PermissionCallback2 callback = PermissionManager.getInstance().itemCallback;
                if (callback != null) {
                    callback.onGranted(new PermissionItem(Manifest.permission.WRITE_SETTINGS, true));
                }
                finish();
            }
            return;
        }

        // Each permission already held is reported on its own as soon as it is found, instead of
        // being collected into a group.
        for (String permission : permissions) {

            if (ContextCompat.checkSelfPermission(SimpleApplyPermissionActivity.this, permission) != PackageManager.PERMISSION_GRANTED) {

                pendingPermissions.add(permission);

            } else {

                PermissionCallback2 callback = PermissionManager.getInstance().itemCallback;
                if (callback != null) {
                    callback.onGranted(new PermissionItem(permission, true));
                }
            }
        }

        /**
         * 待申请的权限
         */
        List<String> unrequestedSinglePermissions = pendingPermissions;
        String[] unrequestedSinglePermissionsArray = unrequestedSinglePermissions.toArray(new String[unrequestedSinglePermissions.size()]);

        // If every permission was already held, nothing is requested and the activity simply
        // finishes.
        if (unrequestedSinglePermissionsArray != null && unrequestedSinglePermissionsArray.length > 0) {
            ActivityCompat.requestPermissions(SimpleApplyPermissionActivity.this, unrequestedSinglePermissionsArray, 1);
        } else {
            finish();
        }

    }

    @TargetApi(23)
    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // The outcome is read by checking the setting again, not from resultCode. Both special
        // codes then fall through to the single finish at the end of the method.
        if (requestCode == 2) {

            if (!Settings.canDrawOverlays(this)) {
                /**
                 * 继续处理：申请权限
                 */
                PermissionCallback2 callback = PermissionManager.getInstance().itemCallback;
                if (callback != null) {
                    // The denied overlay item is built with the two-argument constructor, without
                    // the third flag used for dialog denials.
                    callback.onDenied(new PermissionItem(Manifest.permission.SYSTEM_ALERT_WINDOW, false));
                }

            } else {
                /**
                 * 继续处理：申请权限
                 */
                PermissionCallback2 callback = PermissionManager.getInstance().itemCallback;
                if (callback != null) {
                    callback.onGranted(new PermissionItem(Manifest.permission.SYSTEM_ALERT_WINDOW, true));
                }

            }
        }

        if (requestCode == 3) {

            if (!Settings.System.canWrite(this)) {
                PermissionCallback2 callback = PermissionManager.getInstance().itemCallback;
                if (callback != null) {
                    callback.onDenied(new PermissionItem(Manifest.permission.WRITE_SETTINGS, false));
                }

            } else {
                PermissionCallback2 callback = PermissionManager.getInstance().itemCallback;
                if (callback != null) {
                    callback.onGranted(new PermissionItem(Manifest.permission.WRITE_SETTINGS, true));
                }
            }
        }

        finish();
    }

    @Override public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        // Results arrive in the same order as the requested array, so permissions[i] pairs with
        // grantResults[i].
        if (requestCode == 1) {

            if (grantResults.length <= 0) {
                return;
            }

            for (int i = 0; i < grantResults.length; i++) {

                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {

                    PermissionCallback2 callback = PermissionManager.getInstance().itemCallback;
                    if (callback != null) {
                        callback.onGranted(new PermissionItem(permissions[i], true));
                    }

                    finish();

                } else if (ActivityCompat.shouldShowRequestPermissionRationale(SimpleApplyPermissionActivity.this, permissions[i])) {
                    /**
                     * 可以再次进行动态权限申请
                     */
                    PermissionCallback2 callback = PermissionManager.getInstance().itemCallback;
                    if (callback != null) {
                        callback.onDenied(new PermissionItem(permissions[i], false, true));
                    }

                } else {
                    /**
                     * 需要重新从“系统设置”手动开启
                     */
                    PermissionCallback2 callback = PermissionManager.getInstance().itemCallback;
                    if (callback != null) {
                        // The user did not allow another prompt, so the item goes to
                        // onDeniedPermanently instead of onDenied.
                        callback.onDeniedPermanently(new PermissionItem(permissions[i], false, false));
                    }

                }
            }

            finish();
        }

    }

    @Override public void onDestroy() {
        super.onDestroy();

        PermissionManager.getInstance().release();
    }

}
