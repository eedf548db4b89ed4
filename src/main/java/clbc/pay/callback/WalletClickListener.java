/*
 * Toggles paying from the wallet on a payment channels view. Selecting it sets the balance to the
 * order's actual money, sets the channel to "wallet" and removes the channel rows. Deselecting it
 * zeroes the balance and rebuilds the rows.
 */
package clbc.pay.callback;

import android.view.View;

import cn.branonex.clbussinesscommon.normalwidget.pay.CLBCPaymentChannelsView;

/**
 * 钱包点击监听.
 */
public final class WalletClickListener implements View.OnClickListener {
    public final CLBCPaymentChannelsView paymentChannelsView;

    public WalletClickListener(CLBCPaymentChannelsView paymentChannelsView) {
        this.paymentChannelsView = paymentChannelsView;
    }

    @Override
    public final void onClick(View v) {
        CLBCPaymentChannelsView paymentChannelsView = this.paymentChannelsView;
        if (paymentChannelsView.walletDiscountView.isSelected()) {
            paymentChannelsView.walletDiscountView.setSelected(false);
            paymentChannelsView.payState.setBalance(0.0d);
            paymentChannelsView.rebuildChannelViews();
        } else {
            paymentChannelsView.walletDiscountView.setSelected(true);
            double actMoney = paymentChannelsView.orderInfo.getActualMoney();
            paymentChannelsView.payState.setBalance(actMoney);
            paymentChannelsView.payState.setPayChannel("wallet");
            // With the wallet covering the actual money, no other channel row is shown; only this
            // branch calls updateSubtotal, while deselecting calls rebuildChannelViews instead.
            paymentChannelsView.channelContainer.removeAllViews();
            paymentChannelsView.updateSubtotal();
        }
    }
}
