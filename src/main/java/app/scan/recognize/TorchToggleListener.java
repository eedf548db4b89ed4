/*
 * Toggles the camera torch from a button. A selected button is taken to mean the torch is on, so a
 * click turns it off; otherwise the click turns it on.
 */
package app.scan.recognize;

import android.view.View;

import com.dratetia.support.clsan.CompoundBarcodeView;
import com.dratetia.support.scan.ScanView;

public final class TorchToggleListener implements View.OnClickListener {

    public final ScanView scanView;

    public TorchToggleListener(ScanView scanView) {
        this.scanView = scanView;
    }

    @Override
    public void onClick(View v) {
        ScanView sv = scanView;
        if (v.isSelected()) {
            sv.barcodeView.turnTorchOff();
        } else {
            CompoundBarcodeView barcodeView = sv.barcodeView;
            // Enables the torch on the inner BarcodeView, then notifies torchListener only if one
            // is set.
            barcodeView.barcodeView.setTorch(true);
            CompoundBarcodeView.TorchListener torchListener = barcodeView.torchListener;
            if (torchListener != null) {
                // marks the torch button as selected
                torchListener.onTorchOn();
            }
        }
    }
}
