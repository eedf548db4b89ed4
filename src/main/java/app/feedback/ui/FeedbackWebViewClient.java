package app.feedback.ui;

import android.graphics.Color;
import android.view.View;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dratetia.module.feedback.FeedbackActivity;
import com.dratetia.support.courier.AppCourierClient;

import app.router.CourierRouter;
import app.web.bridge.BridgeWebViewClient;

public class FeedbackWebViewClient extends WebViewClient {

    public final FeedbackActivity activity;

    public boolean isFirstLoad = true;

    public FeedbackWebViewClient(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        activity.webView.setBackgroundColor(Color.TRANSPARENT);
        activity.webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (isFirstLoad) {
            isFirstLoad = false;
            return false;
        }

        AppCourierClient left = CourierRouter.instance.getService(AppCourierClient.class);
        if (left != null) {
            left.openUrl(activity, url, null);
            return true;
        }
        return false;
    }

    /** The help pages come from where the server setting points the hosts, as in the in-app browser. */
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        WebResourceResponse served = BridgeWebViewClient.loadThroughServerSetting(url);
        return served != null ? served : super.shouldInterceptRequest(view, url);
    }
}
