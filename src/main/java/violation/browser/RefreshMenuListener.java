/*
 * Handles the refresh item of a toolbar menu by reloading the web view inside the holder's browser
 * fragment. Every item is reported as handled.
 */
package violation.browser;

import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import com.dratetia.rentaria.R;
import com.dratetia.support.clwebview.CLWebViewWrapper;

/**
 * 刷新页面
 *
 * 点击事件：{@link Toolbar.OnMenuItemClickListener}
 */
public final class RefreshMenuListener implements Toolbar.OnMenuItemClickListener {

    public final MoneyFragment holder;

    public RefreshMenuListener(MoneyFragment holder) {
        this.holder = holder;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        if (item.getItemId() == R.id.sub_menu_refresh) {
            // The reload is skipped when the browser fragment is not attached or its web view
            // wrapper is null, so a tap before setup does nothing.
            if (holder.getBrowserFragment().isAdded()) {
                CLWebViewWrapper browser = holder.getBrowserFragment().browser;
                if (browser != null) {
                    browser.webView.reload();
                }
            }
        }
        return true;
    }
}
