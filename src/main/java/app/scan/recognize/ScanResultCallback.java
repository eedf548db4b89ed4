/*
 * Bound to a ScanView. Success closes the loading dialog and hands the map to onCarPlateResult,
 * which is skipped when no listener is set; failure shows the tip in the dialog instead.
 */
package app.scan.recognize;

import com.dratetia.support.scan.ScanView;

import java.util.Map;

public final class ScanResultCallback implements ResultCallback<Map<String, String>> {
    public final ScanView scanView;
    public ScanResultCallback(ScanView scanView) {
        this.scanView = scanView;
    }

    @Override
    public void onSuccess(Map<String, String> map) {
        ScanView sv = scanView;

        sv.loadingDialog.dismiss();

        ScanEventListener listener = sv.resultListener;
        if (listener != null) {
            listener.onCarPlateResult(map);
        }
    }

    @Override
    public void onFailure(String errorTip) {
        scanView.loadingDialog.showError(errorTip);
    }
}
