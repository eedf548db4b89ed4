/*
 * Click handler for one payment channel row. It stores the chosen channel in the view's
 * payChannelState, recomputes the subtotal, then walks every row in channelContainer and updates
 * its check icon.
 */
package app.carservice.checkout.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.dratetia.rentaria.R;
import com.dratetia.module.carservice.widget.CLCSPaymentChannelsView;

public final class PayChannelClickListener implements View.OnClickListener {

    public final CLCSPaymentChannelsView view;

    public final String payChannel;

    public PayChannelClickListener(CLCSPaymentChannelsView view, String payChannel) {
        this.view = view;
        this.payChannel = payChannel;
    }

    @Override
    public final void onClick(View clicked) {
        CLCSPaymentChannelsView channelsView = view;
        String channel = payChannel;
        channelsView.payChannelState.setPayChannel(channel);
        channelsView.updateSubtotal();
        int childCount = channelsView.channelContainer.getChildCount();
        // Mark only the row whose tag matches the chosen channel.
        for (int i = 0; i < childCount; i++) {
            View child = channelsView.channelContainer.getChildAt(i);
            // Rows without a clcs_payment_channel_check view are skipped.
            Object channelCheck = child.findViewById(R.id.clcs_payment_channel_check);
            ImageView channelImage;
            if ((channelImage = (ImageView) channelCheck) != null) {
                // The stored channel is compared with the row's String tag via TextUtils.equals,
                // so a row tagged "A" is checked only when "A" was chosen; a non-String tag throws
                // ClassCastException.
                channelImage.setSelected(TextUtils.equals(channelsView.payChannelState.getPayChannel(), (String) child.getTag()));
            }
        }
    }
}
