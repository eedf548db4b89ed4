/*
 * Forwards a progress listener's output to the JavaScript callback under "ids": onMessage sends
 * the received string, onProgress sends an empty string and ignores the number. Both reuse the
 * same result object and dispatch it through the manager, so each later call overwrites "ids" and
 * sends again.
 */
package app.ad.host;

import ad.callback.ProgressListener;
import app.web.bridge.JsCallbackResult;

import org.jetbrains.annotations.NotNull;

public final class ZoneIdListener implements ProgressListener {
    public final FragmentAdManager manager;
    public final JsCallbackResult callback;

    public ZoneIdListener(FragmentAdManager fragmentAdManager, JsCallbackResult jsCallbackResult) {
        this.manager = fragmentAdManager;
        this.callback = jsCallbackResult;
    }

    @Override
    public void onMessage(@NotNull String str) {
        this.callback.data.put("ids", str);
        this.manager.dispatchCallback(this.callback);
    }

    @Override
    public void onProgress(int i) {
        // The progress value is dropped; the page receives an empty id string, as AdListCallback
        // sends on failure.
        this.callback.data.put("ids", "");
        this.manager.dispatchCallback(this.callback);
    }
}
