/*
 * Receives car-plate recognition results for a PreviewView and reaches its ScanView through
 * parentView. Success closes the loading dialog and forwards the map to onCarPlateResult. Failure
 * leaves the dialog open, showing the error tip.
 */
package app.scan.recognize;

import com.dratetia.support.scan.PreviewView;
import com.dratetia.support.scan.ScanView;

import java.util.Map;

public class PreviewCarPlateCallback implements ResultCallback<Map<String, String>> {
    public final PreviewView previewView;

    public PreviewCarPlateCallback(PreviewView previewView) {
        this.previewView = previewView;
    }

    @Override
    public void onSuccess(Map<String, String> data) {
        ScanView sv = previewView.parentView;

        sv.loadingDialog.dismiss();

        ScanEventListener listener = sv.resultListener;
        if (listener != null) {
            listener.onCarPlateResult(data);
        }
    }

    @Override
    public void onFailure(String errorTip) {
        previewView.parentView.loadingDialog.showError(errorTip);
    }
}
