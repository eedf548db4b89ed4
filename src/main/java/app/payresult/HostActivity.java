package app.payresult;

import android.view.View;

import app.pay.core.net.base.PayRequestBase;
import app.wallet.base.framework.BaseActivity;

/**
 * A cashier page that loads through a wallet request: its progress, error and loading-tip views
 * (ids "host_progress", "host_error", "host_loading_tip" in its layout) and the request it sent,
 * so a retry can send it again.
 */
public abstract class HostActivity extends BaseActivity {
    public View progressView;
    public View errorView;
    public View loadingTipView;
    public PayRequestBase request;

    @Override
    public void onContentChanged() {
        super.onContentChanged();
        progressView = findViewById(getResources().getIdentifier("host_progress", "id", getPackageName()));
        errorView = findViewById(getResources().getIdentifier("host_error", "id", getPackageName()));
        loadingTipView = findViewById(getResources().getIdentifier("host_loading_tip", "id", getPackageName()));
    }
}
