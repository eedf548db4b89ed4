/*
 * Selects a payment channel. The channel string goes into the pay state, the subtotal is
 * recomputed, and the check icon of each channel row is set to match.
 */
package clbc.pay.callback;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import cn.branonex.clbussinesscommon.normalwidget.pay.CLBCPaymentChannelsView;

import com.dratetia.rentaria.R;

/**
 * 支付渠道点击监听.
 */
public final class PayChannelClickListener implements View.OnClickListener {
    public final CLBCPaymentChannelsView paymentChannelsView;
    public final String channel;

    public PayChannelClickListener(CLBCPaymentChannelsView paymentChannelsView, String channel) {
        this.paymentChannelsView = paymentChannelsView;
        this.channel = channel;
    }

    @Override
    public final void onClick(View v) {
        CLBCPaymentChannelsView paymentChannelsView = this.paymentChannelsView;
        String channel = this.channel;
        paymentChannelsView.payState.setPayChannel(channel);
        paymentChannelsView.updateSubtotal();
        // Rows are matched by their view tag, which is cast to String and compared with the stored
        // channel. Rows without the check icon are skipped, and only a row whose tag equals the
        // channel is marked selected.
        for (int i = 0; i < paymentChannelsView.channelContainer.getChildCount(); i++) {
            View child = paymentChannelsView.channelContainer.getChildAt(i);
            ImageView iv = child.findViewById(R.id.clcs_payment_channel_check);
            if (iv != null) {
                iv.setSelected(TextUtils.equals(paymentChannelsView.payState.getPayChannel(), (String) child.getTag()));
            }
        }
    }
}
