/*
 * Runnable that delivers a stored JS callback result to the host's page event sink when run, so
 * the delivery can be scheduled for later.
 */
package app.webview.callback;

import app.web.bridge.JsCallbackResult;

public final class ChooserDispatchRunnable implements Runnable {
    public final WebChromeHandler host;
    public final JsCallbackResult result;

    @Override
    public final void run() {
        host.pageEventSink.invokeCallback(result);
    }

    public ChooserDispatchRunnable(WebChromeHandler host, JsCallbackResult result) {
        this.host = host;
        this.result = result;
    }
}
