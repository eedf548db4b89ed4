package miremex.ui;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dratetia.miremex.view.MireMexHuafeiWebViewActivity;

/**
 * The phone-bill cashier's client: like PayWebClient, without the keyboard bridge.
 */
public class HuafeiWebViewClient extends WebViewClient {

    public final MireMexHuafeiWebViewActivity activity;

    public HuafeiWebViewClient(MireMexHuafeiWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        if (url.toLowerCase().contains("payok")) {
            activity.payOk = true;
        }
        if (url.toLowerCase().contains("redirect")) {
            activity.finish();
            activity.resultHandler.onRedirect();
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (activity.toolbar != null) {
            activity.toolbar.setTitle(view.getTitle());
        }
    }
}
