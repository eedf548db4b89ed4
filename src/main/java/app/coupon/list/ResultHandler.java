/*
 * Maps each first-page PayResult to the fragment's refresh layout and page alert view. Idle ends
 * the refresh as successful and resets the alert. Error ends it as failed and shows a retry alert.
 * Cancelled ends it and shows a no-coupons alert. Loading shows the loading view only when no
 * pull-to-refresh is running.
 */
package app.coupon.list;

import com.dratetia.libraries.clui.tips.PageAlertView;

import app.result.PayResult;
import app.result.PayResult.Cancelled;
import app.result.PayResult.Error;
import app.result.PayResult.Idle;
import app.result.PayResult.Loading;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ResultHandler extends Lambda<Unit> implements Function1<Object, Unit> {
    public final CouponListFragment host;

    @Override
    public Unit invoke(Object obj) {
        Unit result;
        PayResult payResult = (PayResult) obj;
        Intrinsics.checkNotNullParameter(payResult, "it");
        // The instanceof test, unlike ErrorHandler's equality check, matches every Idle value.
        if (payResult instanceof Idle) {
            CouponListFragment fragment = this.host;
            fragment.getRefreshLayout().finishRefresh(true);
            fragment.getLoadingView().reset();
        } else if (payResult instanceof Error) {
            CouponListFragment fragment = this.host;
            fragment.getRefreshLayout().finishRefresh(false);
            PageAlertView alertView = fragment.getLoadingView();
            String str = ((Error) payResult).message;
            // A blank message falls back to a fixed network-error text, so the alert never shows
            // up empty.
            if (kotlin.text.StringsKt.isBlank(str)) {
                str = "网络异常, 请稍后重试";
            }
            // Alert type 4 carries a retry listener that calls reload() again on tap.
            alertView.showAlertWithClick(str, 4, new RetryClickListener(this));
        } else if (payResult instanceof Cancelled) {
            CouponListFragment fragment = this.host;
            // An empty result counts as a successful refresh. The alert view, with type 5, tells
            // the user that there are no coupons.
            fragment.getRefreshLayout().finishRefresh(true);
            fragment.getLoadingView().showAlert("暂无优惠券", 5);
        } else if (payResult instanceof Loading) {
            CouponListFragment fragment = this.host;
            // Pull-to-refresh already shows its own indicator
            if (!(fragment.getRefreshLayout().getState() == com.scwang.smart.refresh.layout.constant.RefreshState.Refreshing)) {
                fragment.getLoadingView().showLoading();
            }
        }
        result = Unit.INSTANCE;
        return result;
    }

    public ResultHandler(CouponListFragment couponListFragment) {
        super(1);
        this.host = couponListFragment;
    }
}
