/*
 * Maps PayResult values for the coupon detail screen onto its PageAlertView. A Message starts the
 * loading animation and Idle.EMPTY stops it. An Error shows an alert whose click sends the coupon
 * id back to the view model through RetryClickListener. Cancelled changes nothing, and any
 * argument that is not a PayResult makes the cast throw ClassCastException.
 */
package coupon.detail;

import com.dratetia.rentaria.activity.coupon.CouponDetailActivity;
import com.dratetia.libraries.clui.tips.PageAlertView;

import app.result.PayResult;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;

public final class CouponStateHandler extends Lambda<Unit> implements Function1<Object, Unit> {
    public final CouponDetailActivity $activity;

    public CouponStateHandler(CouponDetailActivity couponDetailActivity) {
        super(1);
        this.$activity = couponDetailActivity;
    }

    @Override
    public Unit invoke(Object o) {
        PayResult payResult = (PayResult) o;
        if (payResult instanceof PayResult.Message) {
            CouponDetailActivity.getLoadingView(this.$activity).showLoading();
        } else if (payResult instanceof PayResult.Error) {
            PageAlertView loadingView = CouponDetailActivity.getLoadingView(this.$activity);
            String str = ((PayResult.Error) payResult).message;
            // A blank message falls back to a fixed network-error text before the alert is shown.
            if (StringsKt.isBlank(str)) {
                str = "网络异常, 请稍后重试";
            }
            loadingView.showAlertWithClick(str, 4, new RetryClickListener(this));
        } else if (Intrinsics.areEqual(payResult, PayResult.Idle.EMPTY)) {
            CouponDetailActivity.getLoadingView(this.$activity).stopLoading();
        } else if (Intrinsics.areEqual(payResult, PayResult.Cancelled.CANCELLED)) {
            // nothing to change on the page
        }
        return Unit.INSTANCE;
    }
}
