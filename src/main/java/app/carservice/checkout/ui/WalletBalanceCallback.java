/*
 * Loads the wallet balance for the payment view and decides how the wallet is used. A zero balance
 * hides the wallet row, and a balance that covers the whole amount makes the wallet the only
 * channel. A smaller balance is used in part, with the regular channels alongside. Apart from a
 * destroyed context, each failure or empty result still calls refreshChannels, so the channel list
 * is shown either way.
 */
package app.carservice.checkout.ui;

import android.view.View;

import app.net.model.ApiResponse;
import app.carservice.model.Balance;
import app.support.base.update.AppUtils;

import com.dratetia.module.carservice.widget.CLCSPaymentChannelsView;

import java.util.Locale;

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;
/**
 * 钱包余额请求回调
 */
public class WalletBalanceCallback implements Callback<ApiResponse<Balance>> {

    public final CLCSPaymentChannelsView paymentChannelsView;

    public WalletBalanceCallback(CLCSPaymentChannelsView paymentChannelsView) {
        this.paymentChannelsView = paymentChannelsView;
    }

    @Override
    public void onResponse(Call<ApiResponse<Balance>> call, Response<ApiResponse<Balance>> response) {
        // Nothing is touched once the view's context is destroyed.
        if (AppUtils.isContextDestroyed(paymentChannelsView.getContext())) {
            return;
        }
        if (!response.isSuccessful()) {
            paymentChannelsView.refreshChannels();
            return;
        }

        ApiResponse<Balance> body = response.body();
        // Here success means code 1 with data present.
        if (body.getCode() != 1 || body.getData() == null) {
            paymentChannelsView.refreshChannels();
            return;
        }

        paymentChannelsView.discount = body.getData().getMoney();
        // For a zero or negative balance the wallet row is hidden and the channels show unchanged.
        if (paymentChannelsView.discount <= 0.0) {
            paymentChannelsView.walletView.setVisibility(View.GONE);
            paymentChannelsView.refreshChannels();
        } else {
            paymentChannelsView.walletView.setVisibility(View.VISIBLE);
            paymentChannelsView.walletSubtitle.setText(String.format(Locale.CHINA, "余额 ¥%.2f", paymentChannelsView.discount));
            // The shown discount is capped at the amount due: balance 30 with amount 50 shows "¥
            // -30.00", and balance 60 shows "¥ -50.00".
            paymentChannelsView.walletDiscount.setText(String.format(Locale.CHINA, "¥ -%.2f", Math.min(paymentChannelsView.discount, paymentChannelsView.subtotalData.getActualMoney())));
            paymentChannelsView.walletDiscount.setSelected(true);

            // When the balance equals or exceeds the amount due, the channel views are cleared and
            // the whole amount, not the whole balance, is charged to the wallet.
            if (paymentChannelsView.discount >= paymentChannelsView.subtotalData.getActualMoney()) {
                // 直接钱包支付
                paymentChannelsView.channelContainer.removeAllViews();
                paymentChannelsView.payChannelState.setBalance(paymentChannelsView.subtotalData.getActualMoney());
                paymentChannelsView.payChannelState.setPayChannel("wallet");

                paymentChannelsView.updateSubtotal();
                // WalletToggleClickListener handles taps on the wallet row when the balance covers
                // everything.
                paymentChannelsView.walletView.setOnClickListener(new WalletToggleClickListener(paymentChannelsView));
            } else {
                // For partial cover only the balance, e.g. 30 of 50, is taken from the wallet, and
                // the channel list is refreshed.
                paymentChannelsView.payChannelState.setBalance(paymentChannelsView.discount);
                paymentChannelsView.refreshChannels();
                // WalletSwitchClickListener handles taps on the wallet row when the balance covers
                // only part.
                paymentChannelsView.walletView.setOnClickListener(new WalletSwitchClickListener(paymentChannelsView));
            }
        }

    }

    @Override
    public void onFailure(Call<ApiResponse<Balance>> call, Throwable t) {
        if (AppUtils.isContextDestroyed(paymentChannelsView.getContext())) {
            return;
        }
        paymentChannelsView.refreshChannels();
    }
}
