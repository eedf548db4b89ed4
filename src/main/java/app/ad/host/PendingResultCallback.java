/*
 * Listens to ad playback state for the manager and answers the single callback stored in
 * manager.pendingCallback: "-2" under "result" when the ad stops, "1" on success. Either way the
 * field is cleared afterwards, so only the first of these events reaches the page and later ones
 * find null and send nothing. complete and onStart send nothing.
 */
package app.ad.host;

import ad.callback.AdStateListener;
import app.web.bridge.JsCallbackResult;

public final class PendingResultCallback implements AdStateListener {
    public final FragmentAdManager manager;

    @Override
    public void complete() {
    }

    @Override
    public void onStart() {
    }

    public PendingResultCallback(FragmentAdManager fragmentAdManager) {
        this.manager = fragmentAdManager;
    }

    @Override
    public void onStop() {
        JsCallbackResult pendingCallback = this.manager.pendingCallback;
        if (pendingCallback != null) {
            // The result here is a String, while the dialog actions send an Integer 1 under the
            // same key.
            pendingCallback.data.put("result", "-2");
            this.manager.dispatchCallback(pendingCallback);
        }
        this.manager.pendingCallback = null;
    }

    @Override
    public void success() {
        JsCallbackResult pendingCallback = this.manager.pendingCallback;
        if (pendingCallback != null) {
            pendingCallback.data.put("result", "1");
            this.manager.dispatchCallback(pendingCallback);
        }
        this.manager.pendingCallback = null;
    }
}
