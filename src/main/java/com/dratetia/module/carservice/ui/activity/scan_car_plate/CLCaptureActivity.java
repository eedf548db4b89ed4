/*
 * Hosts the ScanView scanner screen. onPostInit requests the camera permission, directly before
 * API 23 and otherwise through a separate permission activity. scanView is assigned only when
 * CameraPermissionCallback reports a grant, so each lifecycle and result method null-checks it
 * first. Pause stops the preview, the idle timer and the beep player, and resume restarts them
 * unless a result dialog is open. A plate returned from another screen is written into the open
 * result dialog. Key presses go to the scanner first.
 */
package com.dratetia.module.carservice.ui.activity.scan_car_plate;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dratetia.rentaria.R;
import com.dratetia.support.permission.SimpleApplyPermissionActivity;
import com.dratetia.support.calravik.CLPMException;
import com.dratetia.support.scan.ScanView;

import app.ui.base.BaseToolbarActivity;
import app.permission.PermissionManager;
import e.a.d.ui.ToolbarMenuUtils;

import java.util.List;

public class CLCaptureActivity extends BaseToolbarActivity {

    public ScanView scanView;
    /**
     * Both default to 8 and reach the scanner only when the permission callback runs, so a change
     * here must happen before the grant.
     */
    public int showType = 8;
    public int checkType = 8;

    @Override
    public int getLayoutId() {
        return R.layout.clcarservice_activity_cl_capture;
    }

    @Override
    public void init() {
        toolbar.setTitle("扫一扫");
    }

    @Override
    public void onPostInit(Bundle savedInstanceState) {
        // The saved state is held by the callback and later passed to ScanView.startScan.
        CameraPermissionCallback cpc = new CameraPermissionCallback(this, savedInstanceState);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // Before API 23 permissions are granted at install time, so the grant path runs at
            // once with a null item.
            cpc.onPermissionGranted(null);
        } else {
            // the permission screen handles the pending request and reports to the callback
            PermissionManager permissionManager = PermissionManager.getInstance();
            // The callback and the requested permission sit on the shared singleton, so both are
            // assigned before the permission activity is started.
            permissionManager.itemCallback = cpc;
            permissionManager.permissions = new String[]{Manifest.permission.CAMERA};
            startActivity(new Intent(this, SimpleApplyPermissionActivity.class));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (scanView != null && scanView.resultDialog != null) {
            // Only request code 1000 with RESULT_OK is handled, and only while a result dialog
            // exists.
            if (requestCode == 1000 && resultCode == RESULT_OK) {
                if (data != null) {
                    String extras_result = data.getStringExtra("extrs_ret");
                    // A separator is inserted after the first two characters: "ab12345" is shown
                    // as "AB·12345", while the tag keeps the uppercase text without the separator,
                    // "AB12345".
                    if (extras_result != null && extras_result.length() > 5) {
                        String plate = extras_result.substring(0, 2) + "·" + extras_result.substring(2);
                        if (scanView.resultDialog.plateTextView != null) {
                            scanView.resultDialog.plateTextView.setTag(extras_result.toUpperCase());
                            scanView.resultDialog.plateTextView.setText(plate.toUpperCase());
                            // Marks the dialog's plate as set from this returned value.
                            scanView.resultDialog.plateFixed = true;
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // The preview, idle timer and sound player are released while the screen is hidden.
        // onResume restarts them through the capture manager's onResume().
        if (scanView != null && scanView.captureManager != null) {
            scanView.captureManager.barcodeView.barcodeView.pause();
            scanView.captureManager.inactivityTimer.cancel();
            scanView.captureManager.beepManager.close();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // While a result dialog is showing, the scanner stays paused so it does not decode behind
        // the dialog.
        if (scanView != null && (scanView.resultDialog == null || !scanView.resultDialog.isShowing())) {
            if (scanView.captureManager != null) {
                scanView.captureManager.onResume();
            }
        }
    }

    @Override
    public void onPhotosSelected(@NonNull List<String> photos) {
        // Only the first selected path is passed to recognition.
        scanView.recognizePicture(photos.get(0));
    }

    @Override
    public void onCancelled() {

    }

    @Override
    public void onPhotoError(@Nullable Throwable e) {
        // Error code 3 gives a permission toast only when its message equals the camera or storage
        // permission name; code 3 with any other message shows nothing, and every other error,
        // including null, shows the generic failure toast.
        if (e instanceof CLPMException) {
            CLPMException permissionException = (CLPMException) e;
            if (permissionException.errorCode == 3) {
                String message;
                if (TextUtils.equals(permissionException.getMessage(), Manifest.permission.CAMERA)) {
                    message = "无法打开相机，请检查是否授予了相机权限";
                } else if (TextUtils.equals(permissionException.getMessage(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    message = "无法打开存储设备，请检查是否授予了存储权限";
                } else {
                    return;
                }
                ToolbarMenuUtils.showShortToast(this, message);
                return;
            }
        }
        ToolbarMenuUtils.showShortToast(this, "获取照片失败，请重试");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (scanView != null && scanView.captureManager != null) {
            // The capture manager's orientation lock is stored in the saved state under this key.
            outState.putInt("SAVED_ORIENTATION_LOCK", scanView.captureManager.orientationLock);
        }
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The scanner is released first, then the inherited presenter is dismissed if present.
        if (scanView != null) {
            scanView.release();
        }

        if (presenter != null) {
            presenter.dismiss();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (scanView != null) {
            // The scanner gets the key first; the default handling runs only when the scanner
            // returns false.
            return scanView.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
