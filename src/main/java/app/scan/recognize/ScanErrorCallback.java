/*
 * Forwards a successful string result to the listener's onCarNumberResult without touching the
 * loading dialog; failures are ignored entirely.
 */
package app.scan.recognize;

import com.dratetia.support.scan.ScanView;

public class ScanErrorCallback implements ResultCallback<String> {
    public final ScanView scanView;

    public ScanErrorCallback(ScanView scanView) {
        this.scanView = scanView;
    }

    @Override
    public void onSuccess(String data) {

        ScanView sv = scanView;
        ScanEventListener listener = sv.resultListener;
        if (listener != null) {
            listener.onCarNumberResult(data);
        }
    }

    @Override
    public void onFailure(String errorTip) {
    }
}
