package com.dratetia.miremex.view;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.WebView;

import com.dratetia.rentaria.R;

import app.pay.channel.PayResultHandler;
import miremex.ui.BaseActivity;
import miremex.ui.HuafeiUrlLoader;

/**
 * Phone-bill (huafei) web cashier: payinfo_key holds the url of the carrier page. Reaching a
 * "payok" page and then the redirect ends the pay as paid.
 */
public class MireMexHuafeiWebViewActivity extends BaseActivity {

    public String payInfo, url;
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
        new Thread(new HuafeiUrlLoader(this)).start();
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
