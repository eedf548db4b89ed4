/*
 * Forwards each click to collapseChannels on the payment channels view it was built with; the
 * clicked view itself is not used.
 */
package clbc.pay.callback;

import android.view.View;

import cn.branonex.clbussinesscommon.normalwidget.pay.CLBCPaymentChannelsView;

public final class PaymentRetryClickListener implements View.OnClickListener {
    public final CLBCPaymentChannelsView paymentChannelsView;

    public PaymentRetryClickListener(CLBCPaymentChannelsView paymentChannelsView) {
        this.paymentChannelsView = paymentChannelsView;
    }

    @Override
    public final void onClick(View v) {
        paymentChannelsView.collapseChannels();
    }
}
