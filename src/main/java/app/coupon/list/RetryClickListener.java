/*
 * Retry button on the coupon list's error alert. It reaches the fragment through the ResultHandler
 * that created it and asks the fragment's view model to reload.
 */
package app.coupon.list;

import android.view.View;

public final class RetryClickListener implements View.OnClickListener {
    public final ResultHandler host;

    @Override
    public final void onClick(View view) {
        CouponListFragment couponListFragment = this.host.host;
        couponListFragment.getViewModel().reload();
    }

    public RetryClickListener(ResultHandler resultHandler) {
        this.host = resultHandler;
    }
}
