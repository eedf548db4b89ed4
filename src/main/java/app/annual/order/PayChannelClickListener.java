/*
 * Handles a click on one payment channel row. It logs the switch and records the channel as the
 * view's selectedPayChannel. It then marks the check icon of each row in payChooseLayout whose tag
 * equals that channel and clears the rest. Last, it passes the channel to setSelectedChannel.
 */
package app.annual.order;

import android.view.View;
import android.widget.ImageView;

import app.analytics2.Analytics;

import com.dratetia.rentaria.R;

public final class PayChannelClickListener implements View.OnClickListener {
    public final RemoteTakeCarView takeCarView;

    public final String channel;

    @Override
    public final void onClick(View it) {
        Analytics.onEventValue(it.getContext(), "2020_nianjian4.0", "支付方式切换成功");
        RemoteTakeCarView remoteTakeCarView = this.takeCarView;
        // The field is set before the loop, so each comparison uses the new channel.
        // setSelectedChannel runs last, after the checks are drawn.
        remoteTakeCarView.selectedPayChannel = this.channel;
        int childCount = remoteTakeCarView.payChooseLayout.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = this.takeCarView.payChooseLayout.getChildAt(i);
            // Rows without the check image are skipped. A tag that is not a String is treated as
            // null, which matches only a null channel.
            ImageView check = (ImageView) child.findViewById(R.id.clcs_payment_channel_check);
            if (check != null) {
                Object tag = child.getTag();
                if (!(tag instanceof String)) {
                    tag = null;
                }
                check.setSelected(kotlin.jvm.internal.Intrinsics.areEqual((String) tag, this.takeCarView.selectedPayChannel));
            }
        }
        this.takeCarView.setSelectedChannel(this.channel);
    }

    public PayChannelClickListener(RemoteTakeCarView remoteTakeCarView, String str) {
        this.takeCarView = remoteTakeCarView;
        this.channel = str;
    }
}
