/*
 * Order-ready callback for a PayWayDialog: once PayState.config is set, it posts addChannels to
 * the dialog's main-thread handler, so the channel list is rebuilt with the configured ANDROIDPAY
 * row. If config is still null when it is called, nothing happens.
 */
package miremex.ui;

import app.pay.callback.PayOrderCallback;
import app.pay.channel.PayState;
import app.pay.entity.OrderInfo;

public class PaymentInitListener implements PayOrderCallback {
    public final PayWayDialog dialog;

    @Override
    public void onOrderReady(final OrderInfo orderInfo) {
        if (PayState.config != null) {
            dialog.handler.post(new Runnable() {
                @Override
                public void run() {
                    dialog.addChannels();
                }
            });
        }
    }

    public PaymentInitListener(PayWayDialog dialog) {
        this.dialog = dialog;
    }

}
