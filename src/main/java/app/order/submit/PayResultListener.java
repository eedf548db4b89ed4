/*
 * Handles the outcome of a payment. Cancel or error brings back the payment sheet so the user can
 * try again. The finish and result callbacks do nothing, and success hands off to the completion
 * page.
 */
package app.order.submit;

import android.os.Bundle;

import order.lib.core.event.PayCompletedEvent;

import cn.branonex.clbussinesscommon.ui.order.MireMexOrderActivity;

import org.greenrobot.eventbus.EventBus;

import org.jetbrains.annotations.Nullable;

import app.router.CourierRouter;
import app.router.RouteRequest;

import app.pay.callback.PayListener;

import app.pay.channel.PayMethod;

public final class PayResultListener implements PayListener {
    public final MireMexOrderActivity activity;

    public PayResultListener(MireMexOrderActivity mireMexOrderActivity) {
        this.activity = mireMexOrderActivity;
    }

    @Override
    public void onCancel() {
        MireMexOrderActivity.showPaymentSheet(this.activity);
    }

    @Override
    public void onError(int i, @Nullable String message) {
        MireMexOrderActivity.showPaymentSheet(this.activity);
    }

    @Override
    public void onFinish() {
    }

    @Override
    public void onResult(@Nullable PayMethod payMethod) {
    }

    @Override
    public void onSuccess() {
        MireMexOrderActivity mireMexOrderActivity = this.activity;
        int zero = MireMexOrderActivity.ZERO;
        // The completion route receives the order type, the order number and payMoney, the amount
        // PayChannelsListener computed after discount, extra money and balance.
        Bundle bundle = new Bundle();
        bundle.putInt("orderType", mireMexOrderActivity.orderType);
        String orderNumber = mireMexOrderActivity.orderNumber;
        bundle.putString("orderNumber", orderNumber);
        bundle.putDouble("money", mireMexOrderActivity.payMoney);
        CourierRouter router = CourierRouter.instance;
        RouteRequest.Builder builder = new RouteRequest.Builder();
        builder.target = "PayComplete";
        builder.extras = bundle;
        // The route opens from this activity while it is still alive. A PayCompletedEvent is then
        // posted on the default EventBus for subscribers, and the pay screen closes.
        router.open(mireMexOrderActivity, builder.build());
        EventBus.getDefault().post(new PayCompletedEvent());
        mireMexOrderActivity.finish();
    }
}
