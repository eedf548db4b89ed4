/*
 * Runs on the view's thread after ScanDecodeThread posts it. It closes the loading dialog, then
 * sends non-empty barcode text to the scan listener or shows a failure toast.
 */
package app.scan.recognize;

import android.text.TextUtils;

import com.dratetia.support.scan.ScanView;

import e.a.d.ui.ToolbarMenuUtils;

public final class BarcodeResultRunnable implements Runnable {

    public final ScanView scanView;
    public final String resultText;

    public BarcodeResultRunnable(ScanView scanView, String resultText) {
        this.scanView = scanView;
        this.resultText = resultText;
    }

    @Override
    public void run() {
        scanView.loadingDialog.dismiss();
        if (!TextUtils.isEmpty(resultText)) {
            // resultListener is used without a null check, so it must be set before a barcode
            // decodes.
            scanView.resultListener.onBarcodeResult(resultText);
        } else {
            ToolbarMenuUtils.showLongToast(scanView.getContext(), "无法识别此条形码");
        }
    }
}
