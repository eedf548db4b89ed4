/*
 * Resizes the scan mask frame to the full current size of the barcode view.
 */
package app.scan.recognize;

import com.dratetia.support.scan.ScanMask;
import com.dratetia.support.scan.ScanView;

public final class MaskSizeUpdater implements Runnable {

    public final ScanView scanView;

    public MaskSizeUpdater(ScanView scanView) {
        this.scanView = scanView;
    }

    @Override
    public void run() {
        ScanView sv = scanView;
        ScanMask maskFrame = sv.scanMask;
        ScanMask.FrameParams params = new ScanMask.FrameParams();
        // View sizes are 0 before the first layout, so this gives a usable frame only after the
        // barcode view has been laid out.
        int maskWidth = sv.barcodeView.getWidth();
        int maskHeight = sv.barcodeView.getHeight();
        params.frameWidth = maskWidth;
        params.frameHeight = maskHeight;
        maskFrame.setFrameParams(params);
    }
}
