/*
 * Handles a tap on one payment channel row: records the channel on the pay view, marks only the
 * matching row's check icon as selected, then tells the view via setSelectedChannel. Rows are
 * matched by their String tag, and rows without the check icon are skipped.
 */
package carservice.pay.listeners;

import android.view.View;
import android.widget.ImageView;

import com.dratetia.rentaria.R;
import com.dratetia.module.carservice.widget.pay.TiledPayView;

import app.analytics2.Analytics;

import java.util.Objects;

import org.jetbrains.annotations.NotNull;

public final class PayChannelSelectListener implements View.OnClickListener {


    public final TiledPayView payView;

    public final String channelId;

    public PayChannelSelectListener(@NotNull TiledPayView payViewView, String channelId) {
        this.payView = payViewView;
        this.channelId = channelId;
    }

    @Override
    public final void onClick(View it) {
        Analytics.onEventValue(it.getContext(), "2020_nianjian4.0", "支付方式切换成功");
        payView.selectedPayChannel = channelId;
        // Scans every child of payChooseLayout so the previously chosen row is cleared in the same
        // pass.
        int count = payView.payChooseLayout.getChildCount();
        for (int i = 0; i < count; i++) {
            View view2 = payView.payChooseLayout.getChildAt(i);
            ImageView imageView = (ImageView) view2.findViewById(R.id.clcs_payment_channel_check);
            if (imageView != null) {
                Object tag = view2.getTag();
                // A non-String tag is treated as null, so such a row matches only when the
                // selected channel is itself null.
                if (!(tag instanceof String)) {
                    tag = null;
                }
                imageView.setSelected(Objects.equals((String) tag, payView.selectedPayChannel));
            }
        }
        payView.setSelectedChannel(channelId);
    }
}
