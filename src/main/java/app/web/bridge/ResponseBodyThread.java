/*
 * Background thread that reads a URLConnection's whole response into the result's 'body' entry,
 * then posts sendResult to the WebView's thread. On success the result's code stays as the caller
 * set it.
 */
package app.web.bridge;

import android.webkit.WebView;

import app.common.NumericConstants;

import java.net.URLConnection;

public class ResponseBodyThread extends Thread {
    public final BridgeWebViewClient host;
    public final URLConnection connection;
    public final JsCallbackResult result;
    public final WebView webView;

    public ResponseBodyThread(BridgeWebViewClient host, URLConnection connection, JsCallbackResult result, WebView webView) {
        this.host = host;
        this.connection = connection;
        this.result = result;
        this.webView = webView;
    }

    @Override
    public void run() {
        try {
            // getInputStream opens the connection and blocks, which is why the read happens on
            // this thread rather than the WebView's.
            String content = NumericConstants.readToString(this.connection.getInputStream());
            this.result.data.put("body", content);
        } catch (Exception e) {
            // A failed request still answers the page, with resultCode -2.
            this.result.resultCode = -2;
        }
        // The post sits outside the try, so the page gets one reply whether or not the read
        // succeeded.
        this.webView.post(new Runnable() {
            @Override
            public void run() {
                ResponseBodyThread.this.host.sendResult(
                        ResponseBodyThread.this.webView, ResponseBodyThread.this.result);
            }
        });
    }
}
