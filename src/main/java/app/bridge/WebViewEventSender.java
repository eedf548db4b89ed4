/*
 * Holds a WebView and a script template that dispatches a '__CLNativeDidPostNotification'
 * CustomEvent on the window, with JSON detail substituted for %s.
 */
package app.bridge;

import android.webkit.WebView;

import org.jetbrains.annotations.NotNull;

public final class WebViewEventSender {

    public final String scriptTemplate;
    public final WebView webView;

    public WebViewEventSender(@NotNull WebView webView) {
        this.webView = webView;
        this.scriptTemplate = "var event = new CustomEvent('__CLNativeDidPostNotification', {detail: %s});" +
                "window.dispatchEvent(event);";
    }

    /** The script that dispatches the page event carrying this detail JSON. */
    public String createEventJs(String detailJson) {
        return String.format(scriptTemplate, detailJson);
    }

    public void evaluate(String script) {
        // Runs the script in the page without a result callback.
        webView.evaluateJavascript(script, null);
    }
}
