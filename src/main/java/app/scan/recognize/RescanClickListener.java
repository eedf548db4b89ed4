/*
 * Stops the inner barcode view's decoding. When a decode session exists, it also points the
 * session at the current preview framing rectangle and switches its decodeMode to 2.
 */
package app.scan.recognize;

import android.view.View;

import com.dratetia.support.clsan.BarcodeView;
import com.dratetia.support.clsan.CompoundBarcodeView;
import com.dratetia.support.scan.ScanView;

import app.scan.decode.DecodeSession;

public final class RescanClickListener implements View.OnClickListener {

    public final ScanView scanView;

    public RescanClickListener(ScanView scanView) {
        this.scanView = scanView;
    }

    @Override
    public void onClick(View v) {
        CompoundBarcodeView barcodeView = scanView.barcodeView;
        BarcodeView barcodeView1 = barcodeView.barcodeView;
        // Decoding stops before the session fields change; without a session, only the stop takes
        // effect.
        barcodeView1.stopDecoding();

        DecodeSession decodeSession = barcodeView1.decodeSession;
        if (decodeSession != null) {
            decodeSession.framingRect = barcodeView1.getPreviewFramingRect();
            barcodeView1.decodeSession.decodeMode = 2;
        }
    }
}
