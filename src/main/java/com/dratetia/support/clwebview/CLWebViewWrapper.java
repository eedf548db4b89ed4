/*
 * Hosts one pooled BridgeWebView inside a FrameLayout. The constructor takes a view from
 * WebViewPool, attaches it at full size, then sets up its clients, JS bridge, cookies and
 * settings; in the layout editor it shows a placeholder label instead. Most public methods forward
 * to the held view, so they need a non-null webView, which destroyWebView sets to null.
 * destroyWebView detaches and blanks the view, drops its callbacks, and either returns it to the
 * pool or destroys it. A ClearHistoryTask posted on mainHandler clears the view's history one
 * second later, unless the view was destroyed first.
 */
package com.dratetia.support.clwebview;

import android.content.Context;
import android.content.MutableContextWrapper;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.webkit.DownloadListener;
import android.webkit.WebBackForwardList;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.appcompat.widget.AppCompatTextView;

import app.common.Logger2;
import app.web.bridge.BridgeChromeClient;
import app.web.bridge.BridgeWebView;
import app.web.bridge.BridgeWebViewClient;
import app.web.bridge.DownloadStartListener;
import app.web.bridge.WebViewPool;
import webview.jsbridge.impl.WebViewJsBridge;

public class CLWebViewWrapper extends FrameLayout {

    public BridgeWebView webView;
    public Handler mainHandler = new Handler(Looper.getMainLooper());

    public CLWebViewWrapper(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // In edit mode no view is taken from the pool, so webView stays null and the forwarding
        // methods must not be called.
        if (isInEditMode()) {
            AppCompatTextView textView = new AppCompatTextView(context);
            LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.CENTER;
            textView.setText("WebViewWrapper");
            addView(textView, layoutParams);
        } else {
            webView = WebViewPool.getInstance().obtain(context);
            addWebView();
            // Setup runs after the view is attached, and it starts by clearing any history the
            // pooled view kept from earlier use.
            acquiredWebView(context);
        }
    }

    private void addWebView() {
        addView(webView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    private void removeWebView() {
        removeView(webView);
    }

    private void acquiredWebView(Context context) {
        // Removes every callback still queued on this wrapper's handler, including a
        // ClearHistoryTask this wrapper posted earlier.
        mainHandler.removeCallbacksAndMessages(null);
        webView.clearHistory();
        webView.setCLWebViewClient(new BridgeWebViewClient(getContext()));
        webView.setCLWebChromeClient(new BridgeChromeClient());
        webView.setDownloadListener(new DownloadStartListener(getContext()));
        webView.setJSBridge(new WebViewJsBridge(context, webView));
        webView.setCookies(true, null, null);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setGeolocationEnabled(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        // This goes through the public setter, so the listener set a few lines above is replaced
        // by a second DownloadStartListener.
        setDownloadListener(new DownloadStartListener(getContext()));
        removeJs();
    }

    /**
     * Removes these three interface names from the view, whether or not they were added.
     */
    private void removeJs() {
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        webView.removeJavascriptInterface("accessibility");
        webView.removeJavascriptInterface("accessibilityTraversal");
    }

    /**
     * The null check makes a second call do nothing, and it also lets edit-mode instances call
     * this.
     */
    public void destroyWebView() {
        if (webView != null) {
            removeWebView();
            webView.stopLoading();
            // The blank page becomes an entry in the back history. canGoBack checks for that entry
            // so it does not report it as a page to go back to.
            webView.loadUrl("about:blank");
            webView.clearCache(true);
            ClearHistoryTask clearHistoryTask = new ClearHistoryTask(webView);
            // History is cleared 1000 ms later on the main thread. Each branch below that destroys
            // the view first removes this task, so it never runs on a destroyed view.
            mainHandler.postDelayed(clearHistoryTask, 1000);
            webView.setCLWebViewClient(null);
            webView.setCLWebChromeClient(null);
            webView.setDownloadListener(null);
            webView.setEventListener(null);
            webView.setJSBridge(null);
            WebViewPool webViewPool = WebViewPool.getInstance();
            BridgeWebView releasedWebView = webView;
            // With pooling off, the view is always destroyed. With pooling on, it is kept only if
            // its context is a MutableContextWrapper and the pool has an application context.
            if (webViewPool.cacheEnabled) {
                // Return the web view to the pool and point its context back at the pool's context
                if (releasedWebView.getContext() instanceof MutableContextWrapper && webViewPool.application != null) {
                    // An IllegalStateException from release is treated like success: the context
                    // is still pointed at the application and the view is not destroyed.
                    try {
                        // If release returns true, the view stays in the pool with its base
                        // context moved to the application. If it returns false, the view is
                        // destroyed.
                        if (webViewPool.pool.release(releasedWebView)) {
                            ((MutableContextWrapper) releasedWebView.getContext()).setBaseContext(webViewPool.application);
                        } else {
                            Logger2.warn("CLWebView cache is full, abandon it!");
                            mainHandler.removeCallbacks(clearHistoryTask);
                            releasedWebView.destroy();
                        }
                    } catch (IllegalStateException e) {
                        ((MutableContextWrapper) releasedWebView.getContext()).setBaseContext(webViewPool.application);
                    }
                } else {
                    Logger2.info("CLWebView's context is not MutableContextWrapper, abandon it!");
                    mainHandler.removeCallbacks(clearHistoryTask);
                    releasedWebView.destroy();
                }
            } else {
                mainHandler.removeCallbacks(clearHistoryTask);
                releasedWebView.destroy();
            }
            // Setting the field to null here is what makes a repeat call to this method do
            // nothing.
            webView = null;
        }
    }

    public void setLoginInfo(String accountData) {
        webView.setLoginInfo(accountData);
    }

    public void setDownloadListener(@Nullable DownloadListener listener) {
        webView.setDownloadListener(listener);
    }

    public void setWebViewClient(@Nullable WebViewClient client) {
        webView.setWebViewClient(client);
    }

    public void setWebChromeClient(@Nullable WebChromeClient client) {
        webView.setWebChromeClient(client);
    }

    public void setEventListener(BridgeWebView.WebEventListener webEventListener) {
        webView.setEventListener(webEventListener);
    }

    public BridgeWebView getWebView() {
        return webView;
    }

    /**
     * Works from a copy of the back/forward list. If the current index is 1 and entry 0 is
     * about:blank, as in a reused view that loaded a page right after being blanked, the method
     * returns false. In every other case it uses WebView.canGoBack.
     */
    public boolean canGoBack() {
        WebBackForwardList webBackForwardList = webView.copyBackForwardList();
        if (webBackForwardList.getCurrentIndex() == 1
                && TextUtils.equals(webBackForwardList.getItemAtIndex(0).getUrl(), "about:blank")) {
            return false;
        } else {
            return webView.canGoBack();
        }
    }

    public Bitmap getFavicon() {
        return webView.getFavicon();
    }

    public WebView.HitTestResult getHitTestResult() {
        return webView.getHitTestResult();
    }

    public String getOriginalUrl() {
        return webView.getOriginalUrl();
    }

    public int getProgress() {
        return webView.getProgress();
    }

    public WebSettings getSettings() {
        return webView.getSettings();
    }

    public String getTitle() {
        return webView.getTitle();
    }

    public String getUrl() {
        return webView.getUrl();
    }

    @RequiresApi(26)
    public WebChromeClient getWebChromeClient() {
        return webView.getWebChromeClient();
    }

    public WebViewClient getWebViewClient() {
        return webView.getWebViewClient();
    }

    /**
     * Keeps a reference to the released view. It only acts if the view is still detached when it
     * runs one second after destroyWebView.
     */
    public static class ClearHistoryTask implements Runnable {

        public BridgeWebView webView;

        public ClearHistoryTask(BridgeWebView webView) {
            this.webView = webView;
        }

        @Override
        public void run() {
            // A view already attached to another wrapper is in use again and keeps its history.
            if (webView.getParent() == null) {
                webView.clearHistory();
            }
        }
    }
}
