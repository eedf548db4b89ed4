/*
 * WebViewClient for a MireMexYwtWebViewActivity that intercepts secure-keyboard requests from the
 * page. A matching URL is reduced to an action name. A cmbKeyboard action that is not a repeat
 * within one second has its query parsed into a table, which configures a new TellaNoBridge
 * (callback id, encryption, key, vertical offset). The table is then copied into
 * CacheHolder.cacheMap and a DelayedMessageRunnable starts on a new thread. Page starts set the
 * payment flag or finish the activity, page titles feed the toolbar, and SSL errors cancel the
 * load.
 */
package miremex.ui;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.cache2.CacheHolder;
import app.tellano.DelayedMessageRunnable;
import app.tellano.RsaCrypto;
import app.tellano.StringUtils;
import app.tellano.TellaNoBridge;

import com.dratetia.miremex.view.MireMexYwtWebViewActivity;

import java.net.URLDecoder;
import java.util.Hashtable;

/**
 * Hands keyboard-bridge URLs to a TellaNoBridge and loads every other URL into the given view
 * itself.
 */
public class PayWebClient extends WebViewClient {


    /**
     * The default implementation forwards to the String overload below, so both callback forms end
     * in the same handling.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        return super.shouldOverrideUrlLoading(view, request);
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // Every SSL error cancels the load; no certificate error is ever proceeded past.
        handler.cancel();
    }

    public final MireMexYwtWebViewActivity activity;

    public PayWebClient(MireMexYwtWebViewActivity activity) {

        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {

        // A new bridge is made on each call; only the static TellaNoBridge.timestamp carries over
        // between calls, and the repeat check relies on it.
        TellaNoBridge bridge = new TellaNoBridge(activity);
        WebView webview = activity.webView;
        boolean isHandled = false;

        if (url != null && StringUtils.startsWith(url)) {
            bridge.webView = webview;
            String action = null;

            // The action is the text after a 13-character prefix, cut at the first "?" and then to
            // its last path segment. Example: prefix + "x/cmbKeyboard?id=7" gives "x/cmbKeyboard",
            // then "cmbKeyboard". Without a "?" no segment is cut, so only a bare cmbKeyboard
            // matches.
            if (StringUtils.startsWith(url)
            ) {

                // strip the scheme prefix
                action = url.substring(13);
                int idx = action.indexOf("?");
                if (idx > 0)
                {
                    action = action.substring(0, idx);
                }

                int idx2 = action.lastIndexOf("/");
                if (idx > 0 && idx2 <= idx)
                {
                    action = action.substring(idx2+1, idx);
                }


            }

            // Any other action is left unhandled and is loaded into the view further down.
            if (action.equalsIgnoreCase("cmbKeyboard"))
            {
                isHandled = true;
                {
                    long recentTime = System.currentTimeMillis();
                    long lastTime = TellaNoBridge.timestamp;
                    long intervalTime = recentTime - lastTime;
                    TellaNoBridge.timestamp = recentTime;

                    // Calls 0 to 1000 ms after the previous one are dropped but still count as
                    // handled, so their URL is not loaded. The timestamp updates even on a dropped
                    // call, so requests every 900 ms are all dropped after the first. A negative
                    // interval is not a repeat.
                    boolean repeatRequest = (intervalTime <= 1000 && intervalTime >= 0);

                    if (!repeatRequest)
                    {
                        bridge.skipNext = true;

                        Hashtable ht = new Hashtable();
                        // Everything after the first "?" (or the whole URL if there is none) is
                        // split on "&". Pairs with no "=" or a leading "=" are skipped, a later
                        // duplicate key overwrites an earlier one, and values keep their URL
                        // encoding.
                        String query = url.trim();
                        int i = query.indexOf("?");
                        if (i > 0)
                        {
                            query = query.substring(i+1);
                        }

                        if (query.startsWith("?") || query.startsWith("&")) {
                            query = query.substring(1);
                        }
                        String[] arr = query.split("&");
                        for (i = 0; i < arr.length; i++) {
                            arr[i] = arr[i].trim();
                            int i2 = arr[i].indexOf("=");
                            if (i2 > 0) {
                                String key = arr[i].substring(0, i2);
                                String val = "";
                                if (i2 <= arr[i].length() - 1) {
                                    val = arr[i].substring(i2 + 1);
                                }
                                ht.put(key, val);
                            }
                        }

                        // Missing keys give null, so callbackId may be null; encryption is
                        // switched on only when password equals true, ignoring case.
                        bridge.callbackId = (String)ht.get("id");
                        String password = (String)ht.get("password");
                        if (password != null && password.equalsIgnoreCase("true")) {
                            bridge.encryptEnabled = true;
                        }
                        String keyboard = (String) ht.get("keyboard");
                        String pointy = (String) ht.get("pointy");
                        String scrollTop = (String) ht.get("scrollTop");
                        // Unless pointy and scrollTop are both present integers, counter keeps its value.
                        // Example: pointy 100, scrollTop 20 and density 2.0 give 240.5, which
                        // becomes 240.
                        float scale = bridge.activity.getApplicationContext().getResources().getDisplayMetrics().density;
                        try
                        {
                            bridge.counter = (int) ((Integer.parseInt(pointy) + Integer.parseInt(scrollTop)) * scale + 0.5f);
                        }
                        catch(Exception e)
                        {
                            // ignore.
                        }
                        // A clientno key that fails to load, including a missing one, is only
                        // logged at verbose level, and processing goes on.
                        bridge.encryptKey = (String) ht.get("clientno");
                        try {
                            RsaCrypto.loadPublicKey(bridge.encryptKey);
                        } catch (Exception e) {
                            Log.v("SafeKeyboardFunc", "loadPublicKey Exception:" + e.getMessage());
                        }

                        // Five keyboard types are accepted, compared ignoring case; a missing or
                        // other type gets a stateCode 99 reply through sendResult instead.
                        if (keyboard != null && "number".equalsIgnoreCase(keyboard)
                                || keyboard != null && "number_dot".equalsIgnoreCase(keyboard)
                                || keyboard != null && "number_x".equalsIgnoreCase(keyboard)
                                || keyboard != null && "number_change".equalsIgnoreCase(keyboard)
                                || keyboard != null && "normal".equalsIgnoreCase(keyboard))
                        {

                            String hint = (String)ht.get("hint");
                            if (!TextUtils.isEmpty(hint))
                            {
                                hint = URLDecoder.decode(hint);
                            }


                            String len = (String)ht.get("length");
                            int length = 0;
                            try
                            {
                                length = Integer.parseInt(len);
                            }
                            catch(Exception e)
                            {
                                // ignore.
                            }
                            String defValue = (String)ht.get("text");
                            boolean hasDefValue = !TextUtils.isEmpty(defValue);


                            // Copies every parsed pair into the shared CacheHolder.cacheMap,
                            // overwriting same-named keys left by earlier requests, before the
                            // runnable starts on its own thread with this bridge.
                            CacheHolder.cacheMap.putAll(ht);
                            new Thread(new DelayedMessageRunnable(bridge)).start();

                        }
                        else
                        {
                            // for unknown type, send response to web directly.
                            String res = "<data><stateCode>99</stateCode><description>不支持的键盘类型。(" + keyboard + ")</description></data>";
                            bridge.sendResult(false, bridge.callbackId, res);
                        }

                    }
                }
            }
        }
        if (!isHandled)
        {
            // Unhandled URLs are loaded by this client; returning true keeps the WebView from
            // loading them a second time.
            view.loadUrl(url);
        }

        return true;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        // A case-insensitive substring test on the whole URL, so "payok" anywhere, even in a query
        // value, sets the flag.
        if (url.toLowerCase().contains("payok")) {
            activity.payOk = true;
        }
        // The activity is finished before resultHandler is told about the redirect.
        if (url.toLowerCase().contains("redirect")) {
            activity.finish();
            activity.resultHandler.onRedirect();
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);

        // The toolbar follows the title of each page that finishes loading.
        activity.toolbar.setTitle(view.getTitle());

    }


}
