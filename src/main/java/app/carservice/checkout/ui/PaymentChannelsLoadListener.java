/*
 * Receives the discount settings requested after the payment channels load, then lets the payment
 * view build its payment section. On failure the section is built too, just without the settings,
 * and a toast may follow.
 */
package app.carservice.checkout.ui;

import android.text.TextUtils;
import android.widget.Toast;

import app.pay.discount.DiscountRequester;
import app.pay.entity.PayResponse;
import app.support.base.update.AppUtils;

import com.dratetia.rentaria.R;
import com.dratetia.module.carservice.widget.CLCSPaymentChannelsView;

/**
 * 支付相关配置加载回调
 */
public class PaymentChannelsLoadListener implements DiscountRequester.DiscountCallback {

    public final CLCSPaymentChannelsView paymentChannelsView;

    public PaymentChannelsLoadListener(CLCSPaymentChannelsView paymentChannelsView) {
        this.paymentChannelsView = paymentChannelsView;
    }

    @Override
    public void onSuccess(PayResponse response) {
        // Ignored once the view's context is destroyed.
        if (AppUtils.isContextDestroyed(paymentChannelsView.getContext())) {
            return;
        }
        // Stored on the view before handlePayment runs.
        paymentChannelsView.discountConfig = response;
        CLCSPaymentChannelsView.handlePayment(paymentChannelsView);
    }

    @Override
    public void onFailure(String message) {
        if (AppUtils.isContextDestroyed(paymentChannelsView.getContext())) {
            return;
        }
        // This runs before any toast, so the payment section appears even when the discount
        // request fails.
        CLCSPaymentChannelsView.handlePayment(paymentChannelsView);
        if (TextUtils.isEmpty(message)) {
            String resources = paymentChannelsView.getResources().getString(R.string.clcs_network_error);
            Toast.makeText(paymentChannelsView.getContext(), resources, Toast.LENGTH_SHORT).show();
            return;
        }
        // Messages starting with "cookie登录" are not shown; any other non-empty message is shown as
        // is.
        if (!message.startsWith("cookie登录")) {
            Toast.makeText(paymentChannelsView.getContext(), message, Toast.LENGTH_SHORT).show();
        }
    }
}
