/*
 * Click handler that asks its CLCSPaymentChannelsView to show all payment channels through
 * showAllChannels; it holds no state besides the view.
 */
package app.carservice.checkout.ui;

import android.view.View;

import com.dratetia.module.carservice.widget.CLCSPaymentChannelsView;

public final class PaymentChannelsClickListener implements View.OnClickListener {

    public final CLCSPaymentChannelsView view;

    public PaymentChannelsClickListener(CLCSPaymentChannelsView view) {
        this.view = view;
    }

    @Override
    public final void onClick(View v) {
        view.showAllChannels();
    }
}
