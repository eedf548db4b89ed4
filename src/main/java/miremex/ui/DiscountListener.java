/*
 * Relays discount results for a PayWayDialog. On success, if the dialog has at least one channel,
 * it wraps the response in a PayDataHolder and posts it on the default EventBus, where attached
 * ChannelItemView rows pick it up. Failures are ignored.
 */
package miremex.ui;

import app.pay.entity.PayParams;
import app.pay.entity.PayResponse;
import app.pay.discount.DiscountRequester;
import app.pay.model.PayDataHolder;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public class DiscountListener implements DiscountRequester.DiscountCallback {
    public final PayWayDialog dialog;

    public DiscountListener(PayWayDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onFailure(String message) {

    }

    @Override
    public void onSuccess(PayResponse payResponse) {
        List<PayParams> channels = dialog.channels;
        if (channels != null && channels.size() != 0) {
            PayDataHolder dataHolder = new PayDataHolder(payResponse);
            EventBus.getDefault().post(dataHolder);
        }
    }

}
