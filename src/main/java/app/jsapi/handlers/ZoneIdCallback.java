/*
 * Bridge counterpart of ZoneIdListener: onMessage sends the received string under "ids" and
 * onProgress sends an empty string, each through the bridge's sendCallbackMessage on the same
 * result object, so every call overwrites "ids" and sends again.
 */
package app.jsapi.handlers;

import ad.callback.ProgressListener;
import app.web.bridge.JsCallbackResult;

import org.jetbrains.annotations.NotNull;

public final class ZoneIdCallback implements ProgressListener {
    public final EncourageVideoBridge bridge;
    public final JsCallbackResult params;

    public ZoneIdCallback(EncourageVideoBridge encourageVideoBridge, JsCallbackResult jsCallbackResult) {
        this.bridge = encourageVideoBridge;
        this.params = jsCallbackResult;
    }

    @Override
    public void onMessage(@NotNull String str) {
        this.params.data.put("ids", str);
        this.bridge.sendCallbackMessage(this.params);
    }

    @Override
    public void onProgress(int i) {
        // The progress number is not used; only an empty "ids" value goes out.
        this.params.data.put("ids", "");
        this.bridge.sendCallbackMessage(this.params);
    }
}
