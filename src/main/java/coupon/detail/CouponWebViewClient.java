/*
 * WebViewClient for the coupon detail page. It lets the WebView handle the first URL it is asked
 * about and sends every later one to CommonBrowserActivity. The firstLoad flag is its only state
 * and is never set back to true.
 */
package coupon.detail;

import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dratetia.rentaria.activity.CommonBrowserActivity;
import com.dratetia.rentaria.activity.coupon.CouponDetailActivity;

import org.jetbrains.annotations.NotNull;

public final class CouponWebViewClient extends WebViewClient {
    public final CouponDetailActivity activity;
    public boolean firstLoad = true;

    public CouponWebViewClient(CouponDetailActivity couponDetailActivity) {
        super();
        this.activity = couponDetailActivity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(@NotNull WebView webView, @NotNull WebResourceRequest webResourceRequest) {
        // the first load is the page itself; later navigations open in the browser activity
        if (this.firstLoad) {
            this.firstLoad = false;
            // Returning false lets the WebView load the URL itself; returning true below tells it
            // the request was handled elsewhere.
            return false;
        }
        CommonBrowserActivity.Companion companion = CommonBrowserActivity.Companion;
        CouponDetailActivity couponDetailActivity = this.activity;
        String uri = webResourceRequest.getUrl().toString();
        companion.start(couponDetailActivity, uri, null, null);
        return true;
    }
}
