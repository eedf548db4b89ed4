/*
 * Order callback that stores the returned OrderInfo on the payment channels view, even when it is
 * null, and asks the view to refreshChannels only for a non-null order.
 */
package app.carservice.checkout.ui;

import app.pay.callback.PayOrderCallback;
import app.pay.entity.OrderInfo;

import com.dratetia.module.carservice.widget.CLCSPaymentChannelsView;

public final class PaymentDataCallback implements PayOrderCallback {

    public final CLCSPaymentChannelsView view;

    public PaymentDataCallback(CLCSPaymentChannelsView view) {
        this.view = view;
    }

    @Override
    public final void onOrderReady(OrderInfo orderInfo) {
        view.channelInfo = orderInfo;
        if (orderInfo != null) {
            view.refreshChannels();
        }

    }
}
