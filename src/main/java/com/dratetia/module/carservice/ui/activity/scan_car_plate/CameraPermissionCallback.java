/*
 * Receives the camera permission outcome for CLCaptureActivity. A grant looks up the scan view,
 * starts scanning with the activity's intent and saved state, attaches a ScanResultListener and
 * applies the activity's show and check types. A denial or cancellation closes the screen. The
 * activity field also serves ScanResultListener as its route back to the screen.
 */
package com.dratetia.module.carservice.ui.activity.scan_car_plate;

import android.os.Bundle;

import com.dratetia.rentaria.R;

import app.permission.callback.PermissionCallback2;
import app.permission.model.PermissionItem;

public class CameraPermissionCallback implements PermissionCallback2 {
    final CLCaptureActivity activity;
    final Bundle bundle;

    CameraPermissionCallback(CLCaptureActivity activity, Bundle bundle) {
        this.activity = activity;
        this.bundle = bundle;
    }

    @Override
    public void onPermissionGranted(PermissionItem item) {
        // From this assignment on, the activity's null checks on scanView pass, so the lifecycle
        // methods begin driving the scanner.
        activity.scanView = activity.findViewById(R.id.scan_view);
        activity.scanView.startScan(activity.getIntent(), bundle);
        activity.scanView.setResultBack(new ScanResultListener(this));
        activity.scanView.setShowType(activity.showType);
        activity.scanView.checkTypeButton(activity.checkType);
    }

    @Override
    public void onPermissionDenied(PermissionItem item) {
        activity.finish();
    }

    @Override
    public void onPermissionCancelled(PermissionItem item) {
        activity.finish();
    }
}
