package app.order.submit;

import cn.branonex.clbussinesscommon.ui.order.ClSubmitOrderActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * The order view's total changed: it becomes the order amount, and the offers are fetched again
 * for it (order type for the channels, coupon type for the coupons).
 */
public final class AmountChangeHandler extends Lambda<Unit> implements Function1<Double, Unit> {
    public final ClSubmitOrderActivity activity;

    public AmountChangeHandler(ClSubmitOrderActivity activity) {
        super(1);
        this.activity = activity;
    }

    @Override
    public Unit invoke(Double money) {
        activity.setAmount(money);
        activity.preferentialView.bind(activity.getOrderType(), activity.getCouponType(), money, null, 1);
        return Unit.INSTANCE;
    }
}
