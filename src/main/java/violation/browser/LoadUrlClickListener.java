/*
 * Loads a fixed URL in the browser fragment's web view when the view is tapped. The URL is
 * captured at construction, so later changes to the fragment's own URL do not affect it.
 */
package violation.browser;

import android.view.View;

/**
 * 通过WebView加载链接
 *
 * 点击事件：{@link android.view.View.OnClickListener}
 */
public final class LoadUrlClickListener implements View.OnClickListener {

    public final CommonBrowserFragment fragment;
    public final String url;

    public LoadUrlClickListener(CommonBrowserFragment fragment, String url) {
        this.fragment = fragment;
        this.url = url;
    }

    @Override
    public final void onClick(View view) {
        CommonBrowserFragment.browserOf(fragment).webView.loadUrl(url);
    }

}
