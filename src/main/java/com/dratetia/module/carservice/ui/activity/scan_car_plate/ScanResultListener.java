/*
 * Handles scanner events for CLCaptureActivity, reaching the screen through the permission
 * callback's activity field. Only barcode events act: a camera ticket barcode and a barcode from a
 * picture both go to onTicketBarcodeResult. That method either rejects the code and keeps
 * scanning, or returns it to the calling screen under "scan_no" and closes the activity. All other
 * events are ignored.
 */
package com.dratetia.module.carservice.ui.activity.scan_car_plate;

import android.app.Activity;
import android.content.Intent;

import app.scan.recognize.ScanEventListener;
import e.a.d.ui.ToolbarMenuUtils;

import java.util.Map;

public class ScanResultListener implements ScanEventListener {
    final CameraPermissionCallback callback;

    public ScanResultListener(CameraPermissionCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onCarNumberResult(String result) {
    }

    @Override
    public void onPlateNumberResult(String resistNo) {
    }

    @Override
    public void onQrResult(String result) {
    }

    @Override
    public void onTicketBarcodeResult(String race) {
        // only 15 or 16 digit barcodes are accepted
        if (race.length() != 15 && race.length() != 16) {
            // After a rejected length, the decoder is reset so scanning continues and the activity
            // stays open.
            ToolbarMenuUtils.showLongToast(callback.activity, "无法识别此条形码");
            callback.activity.scanView.resetDecoder();
            return;
        }

        Intent intent = new Intent();
        // The accepted code is returned unchanged with RESULT_OK, and finishing the activity
        // delivers it to the caller.
        intent.putExtra("scan_no", race);
        callback.activity.setResult(Activity.RESULT_OK, intent);
        callback.activity.finish();
    }

    @Override
    public void onTypeChanged(int plateType) {
    }

    @Override
    public void onCarPlateResult(Map<String, String> map) {
    }

    @Override
    public void onMapResult(Map<String, String> baoxian) {
    }

    @Override
    public boolean isNeedResult() {
        // Always true: the scanned number is handed back to the caller.
        return true;
    }

    @Override
    public boolean isEditable() {
        return false;
    }

    // A barcode read from an album picture is taken like one read by the camera.
    @Override
    public void onBarcodeResult(String barcodeText) {
        onTicketBarcodeResult(barcodeText);
    }

    @Override
    public void onQrCodeResult(String text) {
    }

    @Override
    public void onPictureResult(String url) {
    }

    @Override
    public void onDecodeStart(String data) {
    }

    @Override
    public void onExtraResult(Map<String, String> map) {
    }

    @Override
    public void onExtraCallback(Map<String, String> map) {
    }

    @Override
    public void onPreview(String url) {
    }
}
