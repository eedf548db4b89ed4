/*
 * Receives the order info for a payment channels view, stores it as the view's channel style, and
 * rebuilds the channel views only when the info is not null.
 */
package clbc.pay.callback;

import app.pay.callback.PayOrderCallback;
import app.pay.entity.OrderInfo;

import cn.branonex.clbussinesscommon.normalwidget.pay.CLBCPaymentChannelsView;

/**
 * 支付渠道回调.
 */
public final class PayChannelCallback implements PayOrderCallback {
    public final CLBCPaymentChannelsView paymentChannelsView;

    public PayChannelCallback(CLBCPaymentChannelsView paymentChannelsView) {
        this.paymentChannelsView = paymentChannelsView;
    }

    @Override
    public final void onOrderReady(OrderInfo data) {
        CLBCPaymentChannelsView paymentChannelsView = this.paymentChannelsView;
        // Stored even when null, so a null result replaces the previous style without a rebuild.
        paymentChannelsView.channelStyle = data;
        if (data != null) {
            paymentChannelsView.rebuildChannelViews();
        }
    }
}
