/*
 * Retries a request from HostActivity's error state. It dismisses a dialog through ActivityUtil,
 * passing 17, shows the progress and loading tip and hides the error view. It then resends the
 * host's request through the ApiClient singleton, with a ReceiveCallback bound to the same
 * activity.
 */
package app.payresult;

import android.view.View;

import app.base.router.ApiClient;
import wallet.util.ActivityUtil;

import java.util.Objects;

public class RetryClickListener implements View.OnClickListener {
    public final HostActivity activity;

    public RetryClickListener(HostActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ActivityUtil.dismissDialog(this.activity, 17);
        HostActivity host = this.activity;
        host.progressView.setVisibility(View.VISIBLE);
        host.errorView.setVisibility(View.GONE);
        host.loadingTipView.setVisibility(View.VISIBLE);
        host = this.activity;
        Objects.requireNonNull(host);
        ApiClient.getInstance().sendRequest(host.request, new ReceiveCallback(host));
    }
}
