/*
 * Receives the channel-discount lookup result for a payment-channels view. On success it stores
 * the PayResponse as channelDiscounts and refreshes the channels. On failure it refreshes with
 * whatever discounts are already set, then reports the error. Both callbacks skip all work once
 * the view's context is destroyed.
 */
package clbc.pay.callback;

import android.text.TextUtils;
import android.widget.Toast;

import app.support.base.update.AppUtils;
import app.pay.entity.PayResponse;
import app.pay.discount.DiscountRequester;

import cn.branonex.clbussinesscommon.normalwidget.pay.CLBCPaymentChannelsView;

import com.dratetia.rentaria.R;

public class PaymentChannelsCallback implements DiscountRequester.DiscountCallback
{

    public final CLBCPaymentChannelsView paymentView;

    public PaymentChannelsCallback(CLBCPaymentChannelsView paymentView)
    {
        this.paymentView = paymentView;
    }

    @Override
    public void onSuccess(PayResponse payResponse)
    {
        if (AppUtils.isContextDestroyed(paymentView.getContext())) {
            return;
        }

        paymentView.channelDiscounts = payResponse;
        CLBCPaymentChannelsView.refreshPayChannels(paymentView);
    }

    @Override
    public void onFailure(String message)
    {
        if (AppUtils.isContextDestroyed(paymentView.getContext())) {
            return;
        }

        // The refresh comes before the toast decision, so the channels are redrawn even when the
        // message is suppressed.
        CLBCPaymentChannelsView.refreshPayChannels(paymentView);

        Toast toast;
        if (!TextUtils.isEmpty(message)) {
            // 以"cookie登录"开头的错误不提示
            if (message.startsWith("cookie登录")) {
                return;
            }
            toast = Toast.makeText(paymentView.getContext(), message, Toast.LENGTH_SHORT);
        } else {
            toast = Toast.makeText(paymentView.getContext(), paymentView.getResources().getString(R.string
                    .clbc_network_error), Toast.LENGTH_SHORT);
        }
        toast.show();
    }

}
