package com.dratetia.miremex.view;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.WebView;

import com.dratetia.rentaria.R;

import app.pay.channel.PayResultHandler;
import miremex.ui.BaseActivity;
import miremex.ui.YwtUrlLoader;

/**
 * Bank-card (one-net-pass) web cashier: payinfo_key holds name, value and url; the page posts the
 * value to the url. Reaching a "payok" page and then the redirect ends the pay as paid.
 */
public class MireMexYwtWebViewActivity extends BaseActivity {

    public String payInfo, url, name, value, html;
    public WebView webView;
    public boolean payOk;
    public final ResultHandler resultHandler = new ResultHandler();

    public class ResultHandler extends PayResultHandler {
        public void onRedirect() {
            if (payOk) {
                succeed();
            } else {
                cancel();
            }
        }
    }

    public static String buildHtml(Context context, String url, String name, String value) {
        return "<html><body onload=\"document.forms[0].submit()\"><form method=\"post\" action=\""
                + TextUtils.htmlEncode(url) + "\"><input type=\"hidden\" name=\"" + TextUtils.htmlEncode(name)
                + "\" value=\"" + TextUtils.htmlEncode(value) + "\"/></form></body></html>";
    }

    @Override
    public int getLayoutId() {
        return R.layout.miremex_activity_webview;
    }

    @Override
    public void init() {
        webView = findViewById(R.id.miremex_webview);
        payInfo = getIntent().getStringExtra("payinfo_key");
        if (TextUtils.isEmpty(payInfo)) {
            finish();
            return;
        }
        new Thread(new YwtUrlLoader(this)).start();
    }

    @Override
    public void onClick(android.view.View v) {
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        resultHandler.onRedirect();
    }
}
