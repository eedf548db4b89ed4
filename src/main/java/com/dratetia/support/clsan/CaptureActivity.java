/*
 * Scanner screen that inflates the capture layout, hands its CompoundBarcodeView to a
 * CaptureManager and forwards lifecycle events to that manager. A found barcode is printed and the
 * screen finishes, while a text result is printed and decoding resumes. car and qr take a View so
 * they can serve as click handlers; they switch the scanner between plate capture and barcode
 * scanning.
 */
package com.dratetia.support.clsan;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.dratetia.rentaria.R;

import app.base.scan.decode.CaptureManager;
import app.scan.decode.DecodeResult;
import app.scan.decode.ResultCallback;
import app.result.ScanResult;

import com.google.zxing.ResultPoint;

import java.util.List;

public class CaptureActivity extends Activity {

    public CompoundBarcodeView barcodeView;
    public CaptureManager captureHandler;

    /**
     * Only found barcodes and text results are acted on; raw frames and result points are ignored.
     */
    public ResultCallback resultCallback = new ResultCallback() {
        @Override
        public void onBarcodeFound(DecodeResult result) {
            System.out.println(new StringBuilder().append("result = [").append(result.result.getText()).append("]").toString());
            finish();
        }

        @Override
        public void onRawFrame(byte[] rawFrameData) {

        }

        @Override
        public void onResultPoints(List<ResultPoint> resultPoints) {

        }

        @Override
        public void onTextResult(ScanResult text) {
            System.out.println(new StringBuilder().append("result = [").append(text.text).append("]").toString());
            // Resuming keeps the scanner live after a text result, where a barcode result closes
            // the screen.
            barcodeView.barcodeView.resumeDecoding();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zxing_capture);
        barcodeView = findViewById(R.id.zxing_barcode_scanner);
        captureHandler = new CaptureManager(this, barcodeView);
        captureHandler.initFromIntent(getIntent(), savedInstanceState);
        captureHandler.setResultCallback(resultCallback);

    }

    public void car(View view) {
        CompoundBarcodeView c = captureHandler.barcodeView;
        c.setStatusText("将扫描框对准车牌，仅支持蓝底白字车牌");
        c.viewfinder.setVisibility(View.VISIBLE);

        BarcodeView b = c.barcodeView;
        // Decode mode 1 and scan mode 1 select plate capture, against 2 and 0 in startScanning. A
        // decoder thread that already exists gets the preview framing rect as its crop area and
        // the same scan mode.
        b.decodeMode = 1;
        b.startDecoding();

        if(b.scanMode != 1) {
            b.scanMode = 1;
        }

        if(b.decoderThread != null) {
            b.decoderThread.cropRect = b.getPreviewFramingRect();
            b.decoderThread.scanMode = 1;
        }


    }

    public void qr(View view) {
        captureHandler.barcodeView.startScanning();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the manager's timer and clears its handler messages so nothing posted fires after
        // the activity is gone.
        captureHandler.destroyed = true;
        captureHandler.timer.cancel();
        captureHandler.handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onPause() {
        super.onPause();
        captureHandler.barcodeView.pause();
        captureHandler.inactivityTimer.cancel();
        captureHandler.beepManager.close();
    }

    @Override
    public void onResume() {
        super.onResume();
        captureHandler.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved so the lock survives recreation; onCreate passes savedInstanceState to
        // initFromIntent.
        outState.putInt("SAVED_ORIENTATION_LOCK", captureHandler.orientationLock);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The barcode view sees each key first; only keys it does not consume reach the default
        // handling.
        return barcodeView.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
    }
}
