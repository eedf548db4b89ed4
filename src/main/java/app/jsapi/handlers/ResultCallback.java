/*
 * Answers the JavaScript callback of an EncourageVideoBridge with the playback outcome: "-2" under
 * "result" on stop and "1" on success, each sent through sendCallbackMessage. Unlike
 * PendingResultCallback it holds its own result object and clears nothing, so if both events occur
 * both are sent, the second overwriting "result". complete and onStart send nothing.
 */
package app.jsapi.handlers;

import ad.callback.AdStateListener;
import app.web.bridge.JsCallbackResult;

public final class ResultCallback implements AdStateListener {
    public final EncourageVideoBridge bridge;
    public final JsCallbackResult params;

    @Override
    public void complete() {
    }

    @Override
    public void onStart() {
    }

    public ResultCallback(EncourageVideoBridge encourageVideoBridge, JsCallbackResult jsCallbackResult) {
        this.bridge = encourageVideoBridge;
        this.params = jsCallbackResult;
    }

    @Override
    public void onStop() {
        this.params.data.put("result", "-2");
        this.bridge.sendCallbackMessage(this.params);
    }

    @Override
    public void success() {
        this.params.data.put("result", "1");
        this.bridge.sendCallbackMessage(this.params);
    }
}
