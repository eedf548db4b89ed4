/*
 * Hosts the login web view. On creation it inflates its layout by resource name and attaches a
 * thin progress bar, an authorization listener and a finish callback. It then loads either the
 * shared-account login page or the plain one. Outcomes flow back through LoginAuthListener, which
 * reports to the static loginCallback and closes the activity. Activity results are forwarded to
 * the web view.
 */
package login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.ProgressBar;

import com.baidu.sapi2.SapiWebView;

import sdk.wallet.account.SessionManager;
import sdk.wallet.account.config.UrlConfig;
import sdk.wallet.account.web.auth.AuthorizationListener;
import sdk.wallet.core.api.LoginCallback;
import pay.util.ResourceUtil;

public class LoginActivity2 extends Activity {

    public SapiWebView webView;
    /**
     * 登录结果回调
     */
    public static LoginCallback loginCallback;
    /**
     * 授权回调监听
     */
    public AuthorizationListener authListener = new LoginAuthListener(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(ResourceUtil.getResourceId(this, "layout", "wallet_login_sapi_webview"));
        webView = findViewById(ResourceUtil.getResourceId(this, "id", "sapi_webview"));
        ProgressBar progressBar = new ProgressBar(this, null, android.R.attr.progressBarStyleHorizontal);
        // Makes a horizontal bar 4 pixels high at x 0, y 0, spanning the web view's full width.
        AbsoluteLayout.LayoutParams params = new AbsoluteLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                4, 0, 0);
        progressBar.setLayoutParams(params);
        webView.setProgressBar(progressBar);
        webView.setAuthorizationListener(authListener);
        webView.setOnFinishCallback(new FinishCallback(this));
        // 有可共享的账号时打开共享登录页，否则打开普通登录页
        if (SessionManager.getInstance().getShareAccounts().size() > 0) {
            SessionManager.getInstance().prepareLogin();
            // The shared-account URL also carries the web view's loginInitType as its ordinal and
            // opens at the canshare_accounts fragment.
            webView.loadUrl(webView.addExtras(UrlConfig.getLoginUrl() + "&loginInitType=" + webView.loginInitType.ordinal(),
                    null) + "#canshare_accounts");
        } else {
            SessionManager.getInstance().prepareLogin();
            webView.loadUrl(webView.addExtras(UrlConfig.getLoginUrl(), null) + "#login");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes every activity result on to the web view.
        webView.onAuthorizedResult(requestCode, resultCode, data);
    }
}
