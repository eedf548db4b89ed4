/*
 * Sets the scan mask to the same rounded 265 by 187 dp frame with 10 dp corners as
 * DrivingLicenseCopyMaskRunnable, but with a styled hint and no hint area.
 */
package app.scan.recognize;

import android.text.Html;

import com.dratetia.support.scan.ScanMask;
import com.dratetia.support.scan.ScanView;

import app.support.base.update.AppUtils;

public final class DrivingLicenseMaskRunnable implements Runnable {

    public final ScanView scanView;

    public DrivingLicenseMaskRunnable(ScanView scanView) {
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
        // Html.fromHtml turns the font tag into a colored span on the closing words, so hintText
        // gets a Spanned instead of a plain String.
        params.hintText = Html.fromHtml("中华人民共和国机动车驾驶证<font color='#FFE22A'>副页</font>");
        params.hasHintArea = false;
        maskFrame.setFrameParams(params);
    }
}
