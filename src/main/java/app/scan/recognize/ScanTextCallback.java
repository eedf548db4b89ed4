/*
 * The String counterpart of ScanResultCallback. Success closes the loading dialog and sends the
 * text to onPlateNumberResult if a listener is set; failure shows the error tip.
 */
package app.scan.recognize;

import com.dratetia.support.scan.ScanView;

public final class ScanTextCallback implements ResultCallback<String> {
    public final ScanView scanView;
    public ScanTextCallback(ScanView scanView) {
        this.scanView = scanView;
    }

    @Override
    public void onSuccess(String data) {
        ScanView sv = scanView;

        sv.loadingDialog.dismiss();

        ScanEventListener listener = sv.resultListener;
        if (listener != null) {
            listener.onPlateNumberResult(data);
        }
    }

    @Override
    public void onFailure(String errorTip) {
        scanView.loadingDialog.showError(errorTip);
    }
}
