/*
 * Works like PreviewMapCallback but is bound directly to a ScanView. Success closes the loading
 * dialog and sends the map to onMapResult; failure shows the tip in the loading dialog.
 */
package app.scan.recognize;

import com.dratetia.support.scan.ScanView;

import java.util.Map;

public final class ScanMapCallback implements ResultCallback<Map<String, String>> {
    public final ScanView scanView;
    public ScanMapCallback(ScanView scanView) {
        this.scanView = scanView;
    }

    @Override
    public void onSuccess(Map<String, String> map) {
        ScanView sv = scanView;

        sv.loadingDialog.dismiss();

        ScanEventListener listener = sv.resultListener;
        if (listener != null) {
            listener.onMapResult(map);
        }
    }

    @Override
    public void onFailure(String errorTip) {
        scanView.loadingDialog.showError(errorTip);
    }
}
