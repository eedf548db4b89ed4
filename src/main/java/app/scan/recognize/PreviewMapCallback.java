/*
 * Follows the same flow as PreviewCarPlateCallback for a PreviewView, but a successful map goes to
 * onMapResult. Failure shows the tip in the still-open loading dialog and skips the listener.
 */
package app.scan.recognize;

import com.dratetia.support.scan.PreviewView;
import com.dratetia.support.scan.ScanView;

import java.util.Map;

public class PreviewMapCallback implements ResultCallback<Map<String, String>> {
    public final PreviewView previewView;

    public PreviewMapCallback(PreviewView previewView) {
        this.previewView = previewView;
    }

    @Override
    public void onSuccess(Map<String, String> map) {
        ScanView sv = previewView.parentView;

        sv.loadingDialog.dismiss();

        ScanEventListener listener = sv.resultListener;
        if (listener != null) {
            listener.onMapResult(map);
        }
    }

    @Override
    public void onFailure(String errorTip) {
        previewView.parentView.loadingDialog.showError(errorTip);
    }
}
