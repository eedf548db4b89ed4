/*
 * Receives order info for the pay view, stores it (null is passed through unchanged) and then
 * rebuilds the payment channel list via refreshPayChannels.
 */
package carservice.pay.listeners;

import com.dratetia.module.carservice.widget.pay.TiledPayView;

import app.pay.callback.PayOrderCallback;
import app.pay.entity.OrderInfo;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class DiscountsLoadedListener implements PayOrderCallback {

    public DiscountsLoadedListener(@NotNull TiledPayView payViewView) {
        this.payView = payViewView;
    }

    public final TiledPayView payView;

    @Override
    public final void onOrderReady(@Nullable OrderInfo orderInfor) {
        payView.channelInfo = orderInfor;
        payView.refreshPayChannels();
    }
}
