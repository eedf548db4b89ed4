/*
 * Dialog button handler that first passes the stored content to a text handler and then loads the
 * stored URL in the web view. The button index is ignored, so it acts the same on any button it is
 * set on.
 */
package violation.browser;

import android.content.DialogInterface;

import app.core.support.util.TextHandler;

/**
 * 确认后处理内容，再通过WebView加载链接
 *
 * 点击事件：{@link DialogInterface.OnClickListener}
 */
public final class UrlDialogClickListener implements DialogInterface.OnClickListener {

    public final CommonBrowserFragment fragment;
    public final String content;
    public final String url;

    public UrlDialogClickListener(CommonBrowserFragment fragment, String content, String url) {
        this.fragment = fragment;
        this.content = content;
        this.url = url;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        TextHandler.handle(fragment.requireContext(), content);
        CommonBrowserFragment.browserOf(fragment).webView.loadUrl(url);
    }

}
