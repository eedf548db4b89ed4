package com.dratetia.miremex.view;

import android.text.TextUtils;
import android.webkit.WebView;

import com.dratetia.rentaria.R;

import app.pay.channel.PayResultHandler;
import miremex.ui.BaseActivity;

/**
 * A web cashier: payinfo_key holds what the page needs, which the loader reads on a thread of its
 * own. Reaching a "payok" page and then the redirect ends the pay as paid; leaving before that
 * cancels it.
 */
public abstract class MireMexWebViewActivity extends BaseActivity {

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

    /** Reads payInfo and loads the page. */
    protected abstract Runnable urlLoader();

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
        new Thread(urlLoader()).start();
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
