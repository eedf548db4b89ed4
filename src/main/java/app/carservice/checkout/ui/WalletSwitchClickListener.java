/*
 * Click handler that toggles a wallet discount. Flipping walletDiscount's selection sets
 * payChannelState's balance to the view's discount when selected, or 0.0 when cleared, then
 * recomputes the subtotal. Unlike WalletToggleClickListener, it leaves the chosen channel and the
 * channel rows untouched.
 */
package app.carservice.checkout.ui;

import android.view.View;

import app.carservice.model.WalletInfo2;

import com.dratetia.module.carservice.widget.CLCSPaymentChannelsView;

public final class WalletSwitchClickListener implements View.OnClickListener {

    public final CLCSPaymentChannelsView view;

    public WalletSwitchClickListener(CLCSPaymentChannelsView view) {
        this.view = view;
    }

    @Override
    public final void onClick(View clicked) {
        CLCSPaymentChannelsView paymentChannel = view;
        double balance;
        WalletInfo2 paySelector;
        if (paymentChannel.walletDiscount.isSelected()) {
            paymentChannel.walletDiscount.setSelected(false);
            paySelector = paymentChannel.payChannelState;
            balance = 0.0;
        } else {
            paymentChannel.walletDiscount.setSelected(true);
            paySelector = paymentChannel.payChannelState;
            balance = paymentChannel.discount;
        }
        // Example: a discount of 8.5 gives balance 8.5 when selected; a second click gives 0.0.
        paySelector.setBalance(balance);
        paymentChannel.updateSubtotal();
    }
}
