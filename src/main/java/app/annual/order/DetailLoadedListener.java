/*
 * Receives order info from the pay module, which may be null. It stores that info in the view's
 * androidPayChannel field and then calls refreshPayInfo, so the refresh sees the new value.
 */
package app.annual.order;

import app.pay.callback.PayOrderCallback;
import app.pay.entity.OrderInfo;

import org.jetbrains.annotations.Nullable;

public final class DetailLoadedListener implements PayOrderCallback {
    public final RemoteTakeCarView takeCarView;

    @Override
    public final void onOrderReady(@Nullable OrderInfo orderInfo) {
        RemoteTakeCarView remoteTakeCarView = this.takeCarView;
        remoteTakeCarView.androidPayChannel = orderInfo;
        remoteTakeCarView.refreshPayInfo();
    }

    public DetailLoadedListener(RemoteTakeCarView remoteTakeCarView) {
        this.takeCarView = remoteTakeCarView;
    }
}
