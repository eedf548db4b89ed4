/*
 * Posted by ScanDecodeThread after plate recognition on a file. On the view's thread it closes the
 * loading dialog, then either fills and shows the result dialog or shows a failure toast.
 */
package app.scan.recognize;

import android.text.TextUtils;

import com.dratetia.support.scan.ScanView;

import e.a.d.ui.ToolbarMenuUtils;

public final class ImageResultRunnable implements Runnable {

    public final ScanView scanView;
    public final String resultText;

    public ImageResultRunnable(ScanView scanView, String resultText) {
        this.scanView = scanView;
        this.resultText = resultText;
    }

    @Override
    public void run() {
        scanView.loadingDialog.dismiss();
        if (!TextUtils.isEmpty(resultText)) {

            scanView.resultDialog.setPlateNumber(resultText);
            // Editable only when a listener exists and reports isEditable; a null listener gives
            // read-only mode.
            scanView.resultDialog.setEditable(scanView.resultListener != null && scanView.resultListener.isEditable());
            scanView.resultDialog.show();
        } else {
            ToolbarMenuUtils.showLongToast(scanView.getContext(), "无法识别此图片");
        }
    }
}
