/*
 * Resizes the scan mask frame to a fixed 313 by 193 dp shape, converted with
 * AppUtils.dpToPxSystemInt, by handing a fresh FrameParams to the ScanMask.
 */
package app.scan.recognize;

import com.dratetia.support.scan.ScanMask;
import com.dratetia.support.scan.ScanView;

import app.support.base.update.AppUtils;

public final class CarPlateMaskRunnable implements Runnable {

    public final ScanView scanView;

    public CarPlateMaskRunnable(ScanView scanView) {
        this.scanView = scanView;
    }

    @Override
    public void run() {
        ScanMask maskFrame = scanView.scanMask;
        // A new FrameParams is built each time, so fields not set here, such as corner radii and
        // hint text, keep the FrameParams defaults instead of values from a previous mask.
        ScanMask.FrameParams params = new ScanMask.FrameParams();
        int maskWidth = AppUtils.dpToPxSystemInt(313);
        int maskHeight = AppUtils.dpToPxSystemInt(193);
        params.frameWidth = maskWidth;
        params.frameHeight = maskHeight;
        maskFrame.setFrameParams(params);
    }
}
