package app.coupon.list;

import android.content.Context;

import e.a.d.ui.ToolbarMenuUtils;
import app.result.PayResult;
import app.result.PayResult.Cancelled;
import app.result.PayResult.Error;
import app.result.PayResult.Idle;
import app.result.PayResult.Loading;
import o1.p;
import o1.x.b.l;
import o1.x.c.j;
import o1.x.c.k;

/**
 * Load-more states. Errors become a short toast here, not the full-page alert that ResultHandler
 * uses.
 */
public final class ErrorHandler extends k implements l {
    public final CouponListFragment host;

    @Override
    public Object invoke(Object obj) {
        p result;
        PayResult payResult = (PayResult) obj;
        j.e(payResult, "it");
        // Only the Idle.EMPTY value matches, not every Idle. Other Idle values and Loading change
        // nothing.
        if (j.a(payResult, Idle.EMPTY)) {
            CouponListFragment fragment = this.host;
            o1.b0.h[] properties = CouponListFragment.delegatedProperties;
            fragment.getRefreshLayout().j(true);
        } else if (payResult instanceof Error) {
            CouponListFragment fragment = this.host;
            o1.b0.h[] properties = CouponListFragment.delegatedProperties;
            fragment.getRefreshLayout().j(false);
            Context context = this.host.getContext();
            String message = ((Error) payResult).message;
            // Same message fallback as ResultHandler, but the fixed text here ends in a different
            // word, so the two strings are not equal.
            ToolbarMenuUtils.showShortToast(context, o1.d0.g.k(message) ? "网络异常, 请稍后再试" : message);
        } else if (j.a(payResult, Cancelled.CANCELLED)) {
            CouponListFragment fragment = this.host;
            o1.b0.h[] properties = CouponListFragment.delegatedProperties;
            // Cancelled.CANCELLED is the only state that calls k(), with no argument.
            fragment.getRefreshLayout().k();
        } else {
            boolean z = payResult instanceof Loading;
        }
        result = p.a;
        return result;
    }

    public ErrorHandler(CouponListFragment couponListFragment) {
        super(1);
        this.host = couponListFragment;
    }
}
