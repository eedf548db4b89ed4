/*
 * Toggles use of the wallet balance on a payment channels view. Each click flips the discount
 * view's selected state and sets the pay state's balance to the view's amount, or to zero, then
 * recomputes the subtotal.
 */
package clbc.pay.callback;

import android.view.View;

import cn.branonex.clbussinesscommon.normalwidget.pay.CLBCPaymentChannelsView;

/**
 * 余额点击监听.
 */
public final class BalanceClickListener implements View.OnClickListener {
    public final CLBCPaymentChannelsView paymentChannelsView;

    public BalanceClickListener(CLBCPaymentChannelsView paymentChannelsView) {
        this.paymentChannelsView = paymentChannelsView;
    }

    @Override
    public final void onClick(View v) {
        CLBCPaymentChannelsView paymentChannelsView = this.paymentChannelsView;
        if (paymentChannelsView.walletDiscountView.isSelected()) {
            paymentChannelsView.walletDiscountView.setSelected(false);
            paymentChannelsView.payState.setBalance(0.0);
        } else {
            paymentChannelsView.walletDiscountView.setSelected(true);
            double balance = paymentChannelsView.amount;
            paymentChannelsView.payState.setBalance(balance);
        }
        // Runs after either branch so the subtotal always reflects the new balance.
        paymentChannelsView.updateSubtotal();
    }
}
