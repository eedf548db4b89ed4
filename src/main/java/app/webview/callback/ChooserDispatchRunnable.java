package app.webview.callback;

import app.web.bridge.JsCallbackResult;

public final class ChooserDispatchRunnable implements Runnable {
    public final WebChromeHandler host;
    public final JsCallbackResult result;

    @Override
    public final void run() {
        WebChromeHandler tmp = this.host;
        JsCallbackResult tmp1 = this.result;

        tmp.pageEventSink.invokeCallback(tmp1);
    }

    public ChooserDispatchRunnable(WebChromeHandler host, JsCallbackResult result) {
        this.host = host;
        this.result = result;
    }
}
