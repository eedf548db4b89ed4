/*
 * Maps each load-more PayResult to how the coupon fragment's refresh layout ends its load-more.
 * Idle.EMPTY ends it as successful. Error ends it as failed and shows a toast with the message.
 * Cancelled.CANCELLED ends it with no more data. Loading and any other value change nothing.
 */
package app.coupon.list;

import android.content.Context;

import e.a.d.ui.ToolbarMenuUtils;
import app.result.PayResult;
import app.result.PayResult.Cancelled;
import app.result.PayResult.Error;
import app.result.PayResult.Idle;
import app.result.PayResult.Loading;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ErrorHandler extends Lambda<Unit> implements Function1<Object, Unit> {
    public final CouponListFragment host;

    @Override
    public Unit invoke(Object obj) {
        Unit result;
        PayResult payResult = (PayResult) obj;
        Intrinsics.checkNotNullParameter(payResult, "it");
        // Only equality with the EMPTY instance counts, so any other Idle value falls through to
        // the last branch and does nothing.
        if (Intrinsics.areEqual(payResult, Idle.EMPTY)) {
            CouponListFragment fragment = this.host;
            fragment.getRefreshLayout().finishLoadMore(true);
        } else if (payResult instanceof Error) {
            CouponListFragment fragment = this.host;
            fragment.getRefreshLayout().finishLoadMore(false);
            Context context = this.host.getContext();
            String message = ((Error) payResult).message;
            // A blank message, such as "" or "  ", is replaced by a fixed network-error text, so
            // the toast never shows up empty.
            ToolbarMenuUtils.showShortToast(context, kotlin.text.StringsKt.isBlank(message) ? "网络异常, 请稍后再试" : message);
        } else if (Intrinsics.areEqual(payResult, Cancelled.CANCELLED)) {
            CouponListFragment fragment = this.host;
            // Cancelled.CANCELLED is the only state that calls Lambda(), with no argument.
            fragment.getRefreshLayout().finishLoadMoreWithNoMoreData();
        } else {
            boolean z = payResult instanceof Loading;
        }
        result = Unit.INSTANCE;
        return result;
    }

    public ErrorHandler(CouponListFragment couponListFragment) {
        super(1);
        this.host = couponListFragment;
    }
}
