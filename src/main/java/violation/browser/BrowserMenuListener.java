/*
 * Handles the browser toolbar menu: share runs the page's JavaScript share bridge,
 * open-with-browser hands the fragment's URL to an external app, and refresh reloads the web view.
 * Every item, including unknown ones, is reported as handled.
 */
package violation.browser;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.dratetia.rentaria.R;

import app.web.bridge.BridgeWebView;

/**
 * 分享、用浏览器打开、刷新
 *
 * 点击事件：{@link Toolbar.OnMenuItemClickListener}
 */
public final class BrowserMenuListener implements Toolbar.OnMenuItemClickListener {

    public final CommonBrowserFragment fragment;
    public final Context context;

    public BrowserMenuListener(CommonBrowserFragment fragment, Context context) {
        this.fragment = fragment;
        this.context = context;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        if (item.getItemId() == R.id.sub_menu_share) {
            // The share script is posted to the fragment's main handler rather than evaluated
            // inline. It therefore runs as a separate message on that handler's thread after this
            // click returns.
            fragment.mainHandler.post(
                new Runnable() {
                    @Override
                    public final void run() {
                        BridgeWebView webView = CommonBrowserFragment.browserOf(fragment).webView;
                        BridgeWebView.evaluateJs(webView, "window.__CL__JSBridge.doShare('','');");
                    }
                }
            );
        } else {
            if (item.getItemId() == R.id.sub_menu_open_with_browser) {
                Uri uri = Uri.parse(fragment.url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                // Checking for a resolving activity first avoids the exception startActivity
                // throws when no app can view the URL. A toast is shown in that case instead.
                if (intent.resolveActivity(context.getPackageManager()) != null) {
                    fragment.startActivity(intent);
                } else {
                    Toast.makeText(context, "没有找到浏览器程序", Toast.LENGTH_SHORT).show();
                }
            } else {
                if (item.getItemId() == R.id.sub_menu_refresh) {
                    CommonBrowserFragment.browserOf(fragment).webView.reload();
                }
            }
        }
        return true;
    }

}
