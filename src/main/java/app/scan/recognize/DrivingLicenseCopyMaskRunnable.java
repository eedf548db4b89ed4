/*
 * Sets the scan mask to a rounded 265 by 187 dp frame with 10 dp corners, a plain-text hint and
 * the hint area turned on. All sizes go through AppUtils.dpToPxSystemInt.
 */
package app.scan.recognize;

import com.dratetia.support.scan.ScanMask;
import com.dratetia.support.scan.ScanView;

import app.support.base.update.AppUtils;

public final class DrivingLicenseCopyMaskRunnable implements Runnable {

    public final ScanView scanView;

    public DrivingLicenseCopyMaskRunnable(ScanView scanView) {
        this.scanView = scanView;
    }

    @Override
    public void run() {
        ScanMask maskFrame = scanView.scanMask;
        ScanMask.FrameParams params = new ScanMask.FrameParams();
        int maskWidth = AppUtils.dpToPxSystemInt(265);
        int maskHeight = AppUtils.dpToPxSystemInt(187);
        params.frameWidth = maskWidth;
        params.frameHeight = maskHeight;
        params.cornerRadiusX = AppUtils.dpToPxSystemInt(10);
        params.cornerRadiusY = AppUtils.dpToPxSystemInt(10);
        // A plain String hint, unlike the styled text that DrivingLicenseMaskRunnable uses.
        params.hintText = "中华人民共和国机动车行驶证";
        params.hasHintArea = true;
        maskFrame.setFrameParams(params);
    }
}
