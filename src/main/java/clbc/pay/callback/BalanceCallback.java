/*
 * Handles the wallet-balance response for a payment-channels view and decides how much of the
 * order the wallet covers. On code 1 with data, the balance is stored in paymentView.amount and
 * updateViews sets the wallet row's visibility, balance text, discount and click listener. It also
 * sets the pay state and either clears or rebuilds the other channels. Every other outcome only
 * rebuilds the channel views. Both callbacks first bail out if the view's context is already
 * destroyed.
 */
package clbc.pay.callback;

import android.view.View;
import android.view.ViewGroup;

import app.support.base.update.AppUtils;

import app.net.model.ApiResponse;
import app.carservice.model.Balance;

import cn.branonex.clbussinesscommon.normalwidget.pay.CLBCPaymentChannelsView;

import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BalanceCallback implements Callback<ApiResponse<Balance>>
{

    public final CLBCPaymentChannelsView paymentView;

    public BalanceCallback(CLBCPaymentChannelsView paymentView)
    {
        this.paymentView = paymentView;
    }

    @Override
    public void onResponse(Call<ApiResponse<Balance>> call, Response<ApiResponse<Balance>> response)
    {
        // Once the host is destroyed, touching the view is pointless, so the response is dropped.
        if (AppUtils.isContextDestroyed(paymentView.getContext())) {
            return;
        }

        if (response.isSuccessful()) {
            ApiResponse<Balance> res = response.body();
            // Success here means code 1 with non-null data; anything else falls through to a plain
            // channel rebuild and leaves amount unchanged.
            if (res.getCode() == 1 && res.getData() != null) {
                paymentView.amount = res.getData().getMoney();
                updateViews();
                return;
            }
        }

        paymentView.rebuildChannelViews();
    }

    @Override
    public void onFailure(Call<ApiResponse<Balance>> call, Throwable t)
    {
        if (AppUtils.isContextDestroyed(paymentView.getContext())) {
            return;
        }

        paymentView.rebuildChannelViews();
    }

    private void updateViews()
    {
        // 钱包金额
        double amount = paymentView.amount;

        // 钱包选项
        ViewGroup walletView = paymentView.walletView;

        // 钱包金额不大于0时，钱包选项不可见
        if (amount <= 0) {
            walletView.setVisibility(View.GONE);
            paymentView.rebuildChannelViews();
            return;
        }

        walletView.setVisibility(View.VISIBLE);
        // 显示钱包余额
        paymentView.walletSubtitleView.setText(String.format(Locale.CHINA, "余额 ¥%.2f", amount));

        /* 钱包优惠，首先计算抵扣金额
            余额 >= actualMoney 抵扣金额为 最终支付金额
            余额 <  actualMoney 抵扣金额为 余额
        */
        final double actualMoney = paymentView.orderInfo.getActualMoney();
        // The discount is capped by what is owed: balance 30 against 50 owed shows "¥ -30.00",
        // while balance 80 against 50 shows "¥ -50.00".
        double discount = Math.min(amount, actualMoney);
        paymentView.walletDiscountView.setText(String.format(Locale.CHINA, "¥ -%.2f", discount));

        paymentView.walletDiscountView.setSelected(true);
        // 余额大于等于最终支付金额时，选择钱包支付
        if (amount >= paymentView.orderInfo.getActualMoney()) {
            // When the wallet covers the whole order, every other channel row is removed and the
            // pay state records the full amount as wallet payment.
            paymentView.channelContainer.removeAllViews();

            paymentView.payState.setBalance(paymentView.orderInfo.getActualMoney());
            paymentView.payState.setPayChannel("wallet");
            paymentView.updateSubtotal();

            // 设置钱包选项的点击监听器
            paymentView.walletView.setOnClickListener(new WalletClickListener(paymentView));
            return;
        }

        // 钱包抵扣后 还剩下未支付金额，需要重新生成支付通道
        paymentView.payState.setBalance(amount);
        paymentView.rebuildChannelViews();

        // 设置钱包选项的点击监听器
        paymentView.walletView.setOnClickListener(new BalanceClickListener(paymentView));
    }

}
