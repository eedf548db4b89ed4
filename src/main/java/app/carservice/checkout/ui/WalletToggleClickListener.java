/*
 * Click handler that switches wallet payment on or off, keeping walletDiscount's selection,
 * payChannelState's balance and the channel list in step.
 */
package app.carservice.checkout.ui;

import android.view.View;

import app.carservice.model.WalletInfo2;

import com.dratetia.module.carservice.widget.CLCSPaymentChannelsView;

public final class WalletToggleClickListener implements View.OnClickListener {

    public final CLCSPaymentChannelsView view;

    public WalletToggleClickListener(CLCSPaymentChannelsView view) {
        this.view = view;
    }

    @Override
    public final void onClick(View clicked) {
        CLCSPaymentChannelsView paymentChannel = this.view;
        if (paymentChannel.walletDiscount.isSelected()) {
            paymentChannel.walletDiscount.setSelected(false);
            // Clearing zeroes the balance and calls refreshChannels, the same call
            // PaymentDataCallback makes when order info arrives.
            WalletInfo2 paySelector = paymentChannel.payChannelState;
            paySelector.setBalance(0.0);
            paymentChannel.refreshChannels();
        } else {
            // Selecting puts the subtotal's actual money into the balance, sets the channel to
            // "wallet" and clears every channel row before recomputing the subtotal.
            paymentChannel.walletDiscount.setSelected(true);
            WalletInfo2 paySelector = paymentChannel.payChannelState;
            paySelector.setBalance(paymentChannel.subtotalData.getActualMoney());
            paymentChannel.payChannelState.setPayChannel("wallet");

            paymentChannel.channelContainer.removeAllViews();
            paymentChannel.updateSubtotal();
        }

    }
}
