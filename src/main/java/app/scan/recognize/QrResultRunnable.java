/*
 * Posted by ScanDecodeThread after QR decoding on a file. It closes the loading dialog, then
 * passes non-empty text to onQrResult or shows a failure toast.
 */
package app.scan.recognize;

import android.text.TextUtils;

import com.dratetia.support.scan.ScanView;

import e.a.d.ui.ToolbarMenuUtils;

public final class QrResultRunnable implements Runnable {

    public final ScanView scanView;
    public final String resultText;

    public QrResultRunnable(ScanView scanView, String resultText) {
        this.scanView = scanView;
        this.resultText = resultText;
    }

    @Override
    public void run() {
        scanView.loadingDialog.dismiss();
        if (!TextUtils.isEmpty(resultText)) {
            // resultListener is used without a null check, so it must be set before a QR code
            // decodes.
            scanView.resultListener.onQrResult(resultText);
        } else {
            ToolbarMenuUtils.showLongToast(scanView.getContext(), "无法识别此二维码");
        }
    }
}
