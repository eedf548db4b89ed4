/*
 * Receives the payment channels and balance account from the channel view and stores both on the
 * activity. It then enables the pay button and computes the amount still to pay into payMoney,
 * which PayResultListener later sends to the completion page.
 */
package app.order.submit;

import android.widget.TextView;

import app.network.priority.BalanceAccount;
import app.network.priority.PriceSummary;

import clbc.pay.callback.PaymentChannelFilter;

import cn.branonex.clbussinesscommon.ui.order.MireMexOrderActivity;

import java.math.BigDecimal;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public final class PayChannelsListener implements PaymentChannelFilter {
    public final MireMexOrderActivity activity;
    public final PriceSummary priceSummary;

    public PayChannelsListener(MireMexOrderActivity mireMexOrderActivity, PriceSummary priceSummary) {
        this.activity = mireMexOrderActivity;
        this.priceSummary = priceSummary;
    }

    @Override
    public void applyChannels(@NotNull List<String> list, @NotNull BalanceAccount balanceAccount) {
        MireMexOrderActivity mireMexOrderActivity = this.activity;
        mireMexOrderActivity.payChannels = list;
        mireMexOrderActivity.payChannelInfo = balanceAccount;
        TextView textView = mireMexOrderActivity.payButton;
        textView.setEnabled(true);
        // BigDecimal.valueOf goes through the double's decimal string, so 100.1 minus 0.1 gives
        // exactly 100.0. The discount is taken first and the result is floored at zero before
        // extra money is added: total 100, discount 10 and extra 5 give 95.
        BigDecimal subtract = BigDecimal.valueOf(this.priceSummary.getTotalMoney()).subtract(BigDecimal.valueOf(this.priceSummary.getPaymentDiscount()));
        BigDecimal bigDecimalMax = subtract.max(BigDecimal.valueOf(0.0d));
        double dDoubleValue = 0.0d;
        BigDecimal bigDecimalAdd = bigDecimalMax.add(BigDecimal.valueOf(this.priceSummary.getExtraMoney()));
        // A positive balance is deducted first; the amount left to pay never drops below zero.
        if (balanceAccount.getBalance() > 0) {
            // With a balance of 20, the 95 becomes 75. With a balance of 200 it would be -105,
            // which is clamped to 0.
            double dDoubleValue2 = bigDecimalAdd.subtract(BigDecimal.valueOf(balanceAccount.getBalance())).doubleValue();
            if (0.0d >= dDoubleValue2) {
                dDoubleValue2 = 0.0d;
            }
            dDoubleValue = dDoubleValue2;
        } else {
            dDoubleValue = bigDecimalAdd.doubleValue();
        }
        this.activity.payMoney = dDoubleValue;
    }
}
