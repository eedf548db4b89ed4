/*
 * Once the permission dialog is clicked, makes sure the camera permission is held before the scan
 * view is built with the saved bundle. Below API 23 the view is built at once. Otherwise a
 * callback and a list holding only the camera permission are stored in the shared
 * PermissionManager singleton. Permissions already granted are reported to that callback straight
 * away, and the missing ones are requested from the system with request code 1001. On a grant, the
 * callback builds the scan view; on a denial or never-ask-again, it shows a toast asking for
 * camera access.
 */
package app.ui.listeners;

import android.os.Build;
import android.os.Bundle;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.dratetia.rentaria.activity.ScanActivity;

import app.permission.PermissionManager;
import app.permission.callback.PermissionCallback2;
import app.permission.model.PermissionItem;

import e.a.d.ui.ToolbarMenuUtils;

import permission.ui.PermissionDialog;

import java.util.ArrayList;

import org.jetbrains.annotations.Nullable;

public final class ScanPermissionClickListener implements PermissionDialog.OnPermissionClickListener {

  public final ScanActivity activity;
  public final Bundle bundle;

  public ScanPermissionClickListener(ScanActivity activity, Bundle bundle) {
    this.activity = activity;
    this.bundle = bundle;
  }

  @Override
  public void onClicked() {
    PermissionCallback2 callback = new PermissionCallback2() {
      @Override
      public void onGranted(@Nullable PermissionItem item) {
        activity.initScanView(bundle);
      }

      @Override
      public void onDenied(@Nullable PermissionItem item) {
        ToolbarMenuUtils.showShortToast(activity, "为了使用扫一扫功能, 请授予相机权限");
      }

      @Override
      public void onNeverAskAgain(@Nullable PermissionItem item) {
        ToolbarMenuUtils.showShortToast(activity, "为了使用扫一扫功能, 请授予相机权限");
      }

    };
    // Before API 23, permissions are granted at install time, so no runtime request is needed.
    if (Build.VERSION.SDK_INT < 23) {
      activity.initScanView(bundle);
    } else {
      PermissionManager manager = PermissionManager.getInstance();
      // The callback and the permission list must be set before the loop, because the loop reads
      // both back from the singleton.
      manager.itemCallback = callback;
      manager.permissions = new String[]{"android.permission.CAMERA"};
      ArrayList<String> missing = new ArrayList<>();
      for (String permission : PermissionManager.getInstance().permissions) {
        // Any result other than 0 (PERMISSION_GRANTED) counts as missing and is collected for the
        // request.
        if (ContextCompat.checkSelfPermission(activity, permission) != 0) {
          missing.add(permission);
        } else {
          // Already granted permissions are reported right away
          PermissionManager current = PermissionManager.getInstance();
          PermissionItem item = new PermissionItem(permission, true);
          PermissionCallback2 grantedCallback = current.itemCallback;
          if (grantedCallback != null) {
            grantedCallback.onGranted(item);
          }
        }
      }
      String[] toRequest = missing.toArray(new String[missing.size()]);
      // Only missing permissions are requested; when none are missing, onAllGranted runs instead.
      if (toRequest != null && toRequest.length != 0) {
        ActivityCompat.requestPermissions(activity, toRequest, 1001);
      } else {
        PermissionManager.getInstance().onAllGranted();
      }
    }
  }

}
