/*
 * WebChromeClient that forwards browser-chrome callbacks to an optional WebEventListener and uses
 * JavaScript prompts as a message channel from the page. A prompt whose message starts with the
 * bridge marker is cancelled and parsed as marker, event name, '|', then a JSON payload. An 'init'
 * event configures menu and title-bar options. A 'doShare' event builds a JsResult from
 * per-channel share blocks and passes it to the listener, with a callback handle when the page
 * sent a callbackId. While listener is null the forwarding callbacks do nothing, and
 * onReceivedTitle also injects the bridge script into a BridgeWebView each time a title arrives.
 */
package app.web.bridge;

import android.annotation.TargetApi;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.JsPromptResult;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import app.common.Logger2;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class BridgeChromeClient extends WebChromeClient {
    /**
     * Set from outside and may be null; in that case events are dropped and onShowFileChooser
     * returns false.
     */
    public BridgeWebView.WebEventListener listener;

    /**
     * Maps the page's share keys (desc, link, imgUrl and so on) to ShareData fields; missing keys
     * become empty strings through optString, and a null block yields null rather than an empty
     * ShareData.
     */
    public final JsResult.ShareData parseShareData(JSONObject json) {
        if (json != null) {
            JsResult.ShareData shareData = new JsResult.ShareData();
            shareData.title = json.optString("title");
            shareData.description = json.optString("desc");
            shareData.url = json.optString("link");
            shareData.imageUrl = json.optString("imgUrl");
            shareData.type = json.optString("type");
            shareData.miniProgramId = json.optString("miniProgramId");
            shareData.miniProgramPath = json.optString("miniProgramPath");
            return shareData;
        }
        return null;
    }

    @Override // android.webkit.WebChromeClient
    public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
        if (this.listener != null) {
            this.listener.onGeolocationPrompt(origin, callback);
        }
    }

    @Override // android.webkit.WebChromeClient
    public void onHideCustomView() {
        if (this.listener != null) {
            this.listener.onHideCustomView();
        }
    }

    @Override // android.webkit.WebChromeClient
    public final boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        // The marker is 16 characters long, which is why the event name starts at index 16. For
        // example, '__CL__JSBridge__doShare|{...}' gives the event 'doShare' and everything after
        // the first '|' as payload.
        if (message.startsWith("__CL__JSBridge__")) {
            // Cancelling completes the page's prompt() call without a value, and returning true
            // below stops the default dialog; this holds for every marked message, including
            // unknown events and bad JSON.
            result.cancel();
            Logger2.log(message);
            int splitIndex = message.indexOf('|');
            // A marked message with no '|' is consumed without raising any event; a '|' right
            // after the marker gives an empty event name.
            if (splitIndex != -1) {
                String event = message.substring(16, splitIndex);
                String payload = message.substring(splitIndex + 1);
                if ("init".equals(event)) {
                    // Any parse or type error in this block is swallowed by the empty catch, and
                    // the listener is then not called.
                    try {
                        JSONObject jsonPayload = new JSONObject(payload);
                        if (this.listener != null) {
                            // menuShow counts as visible when the key is absent; when present,
                            // only the value 1 shows it, so 0 or a non-numeric value hides it.
                            boolean titleBarVisible = !jsonPayload.has("menuShow") || jsonPayload.optInt("menuShow") == 1;
                            // The JSON keys, not the local names, tell what each flag carries:
                            // setShareTargets receives them in the order menuShow, menuItem,
                            // titleBarShow, backToClose, shouldInterceptGoBack, and absent boolean
                            // keys read as false.
                            boolean disableControls = jsonPayload.optBoolean("backToClose");
                            JSONArray itemsArray = jsonPayload.optJSONArray("menuItem");
                            boolean webSearchEnabled = jsonPayload.optBoolean("titleBarShow");
                            boolean shareEnabled = jsonPayload.optBoolean("shouldInterceptGoBack");
                            ArrayList<String> itemList = new ArrayList<>();
                            if (itemsArray != null) {
                                for (int i = 0; i < itemsArray.length(); i++) {
                                    itemList.add(itemsArray.getString(i));
                                }
                            }
                            this.listener.setShareTargets(titleBarVisible, itemList, webSearchEnabled, disableControls, shareEnabled);
                        }
                    } catch (Exception error) {
                    }
                } else if ("doShare".equals(event)) {
                    try {
                        JSONObject sharePayload = new JSONObject(payload);
                        if (this.listener != null) {
                            // An empty or missing callbackId makes doShare receive null instead of
                            // a callback result.
                            String eventName = sharePayload.optString("callbackId");
                            JsResult jsResult = new JsResult();
                            jsResult.type = sharePayload.optString("channel");
                            JSONObject clMessage = sharePayload.optJSONObject("clMessage");
                            JSONObject wxTimeline = sharePayload.optJSONObject("wxTimeline");
                            JSONObject wxMessage = sharePayload.optJSONObject("wxMessage");
                            JSONObject qq = sharePayload.optJSONObject("qq");
                            JSONObject sina = sharePayload.optJSONObject("sina");
                            JSONObject sms = sharePayload.optJSONObject("sms");
                            JSONObject defaultMessage = sharePayload.optJSONObject("defaultMessage");
                            // The clMessage, qq, sina and sms blocks are parsed without keeping
                            // the result; only wxTimeline, wxMessage and defaultMessage reach the
                            // JsResult, as primary, secondary and tertiary.
                            parseShareData(clMessage);
                            jsResult.primary = parseShareData(wxTimeline);
                            jsResult.secondary = parseShareData(wxMessage);
                            parseShareData(qq);
                            parseShareData(sina);
                            parseShareData(sms);
                            jsResult.tertiary = parseShareData(defaultMessage);
                            if (TextUtils.isEmpty(eventName)) {
                                this.listener.doShare(null, jsResult);
                            } else {
                                // forCallback starts the handle as success (code 1) with an empty
                                // data map for the listener to fill.
                                JsCallbackResult callbackResult = JsCallbackResult.forCallback(eventName);
                                this.listener.doShare(callbackResult, jsResult);
                            }
                        }
                    } catch (Exception parseError) {
                    }
                }
            }
            return true;
        }
        // Prompts without the marker keep the default WebChromeClient handling.
        return super.onJsPrompt(view, url, message, defaultValue, result);
    }

    @Override // android.webkit.WebChromeClient
    public void onPermissionRequest(PermissionRequest request) {
        if (this.listener != null) {
            this.listener.onPermissionRequest(request);
        }
    }

    @Override // android.webkit.WebChromeClient
    public void onProgressChanged(WebView view, int newProgress) {
        if (this.listener != null) {
            this.listener.onProgressChanged(view, newProgress);
        }
        // Progress goes to the listener first, then the base class still runs.
        super.onProgressChanged(view, newProgress);
    }

    @Override // android.webkit.WebChromeClient
    public void onReceivedTitle(WebView view, String title) {
        // Injection runs on every title event, not once per page; WebViews of other types are
        // skipped.
        if (view instanceof BridgeWebView) {
            ((BridgeWebView) view).injectBridgeScript(view);
        }
        if (this.listener != null) {
            this.listener.onReceivedTitle(view, title);
        }
    }

    @Override // android.webkit.WebChromeClient
    public void onShowCustomView(View view, CustomViewCallback callback) {
        if (this.listener != null) {
            this.listener.onShowCustomView(view, callback);
        }
    }

    @Override // android.webkit.WebChromeClient
    @TargetApi(21)
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        if (this.listener != null) {
            return this.listener.onShowFileChooser(webView, filePathCallback, fileChooserParams);
        }
        // Returning false lets the WebView apply its default handling when no listener is set.
        return false;
    }
}
