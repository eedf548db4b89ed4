package app.payresult;

import android.view.View;

import app.pay.core.net.base.PayRequestBase;
import wallet.util.ActivityUtil;

/** Answer of a host page's request: loading ends; a failure shows the error view and its message. */
public class ReceiveCallback implements PayRequestBase.ResponseCallback {
    public final HostActivity host;

    public ReceiveCallback(HostActivity host) {
        this.host = host;
    }

    @Override
    public void onPaySuccess(int requestId, Object result, String message) {
        showLoading(false, false);
    }

    @Override
    public void onPayFailure(int requestId, int code, String message) {
        showLoading(false, true);
        ActivityUtil.showToast(host, message);
    }

    private void showLoading(boolean loading, boolean failed) {
        if (host.progressView != null) host.progressView.setVisibility(loading ? View.VISIBLE : View.GONE);
        if (host.loadingTipView != null) host.loadingTipView.setVisibility(loading ? View.VISIBLE : View.GONE);
        if (host.errorView != null) host.errorView.setVisibility(failed ? View.VISIBLE : View.GONE);
    }
}
