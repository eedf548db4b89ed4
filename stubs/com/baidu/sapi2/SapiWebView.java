/*
 * Stand-in for the Baidu SAPI account SDK's SapiWebView (not served). No Baidu sign-in page
 * exists here: loading the login page answers the authorization listener at once, with success
 * only when the session already holds an account (bduss), else as "not logged in".
 */
package com.baidu.sapi2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.widget.ProgressBar;

import sdk.wallet.account.SessionManager;
import sdk.wallet.account.web.auth.AuthorizationListener;

public class SapiWebView extends WebView {

    public static final int ERROR_NOT_LOGGED_IN = -301;

    /** Called when the page is left without a sign-in. */
    public interface OnFinishCallback {
        void onFinish();
    }

    /** How the passport page first shows itself. */
    public enum LoginInitType {
        LOGIN, SHARE_ACCOUNTS
    }

    public LoginInitType loginInitType = LoginInitType.LOGIN;
    private AuthorizationListener authorizationListener;
    private OnFinishCallback finishCallback;

    public SapiWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setProgressBar(ProgressBar progressBar) {
        addView(progressBar);
    }

    public void setAuthorizationListener(AuthorizationListener listener) {
        this.authorizationListener = listener;
    }

    public void setOnFinishCallback(OnFinishCallback callback) {
        this.finishCallback = callback;
    }

    /** Adds the session's extras to a passport URL. */
    public String addExtras(String url, String extras) {
        return TextUtils.isEmpty(extras) ? url : url + "&" + extras;
    }

    @Override
    public void loadUrl(String url) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (authorizationListener == null) {
                return;
            }
            if (!TextUtils.isEmpty(SessionManager.getInstance().getSessionValue("bduss"))) {
                authorizationListener.onSuccess();
            } else {
                authorizationListener.onFailed(ERROR_NOT_LOGGED_IN, "not logged in");
            }
        });
    }

    public void onAuthorizedResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK && authorizationListener != null) {
            authorizationListener.onFailed(ERROR_NOT_LOGGED_IN, "cancelled");
        }
    }
}
