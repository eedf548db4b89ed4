package app.carservice.violation.pay;

import com.dratetia.module.carservice.ui.activity.violation_pay.TicketPaymentOrderActivity;
import com.dratetia.module.carservice.widget.CLCSPreferentialView;

import app.carservice.model.PriceBreakdown;

/**
 * Keeps the coupon and price the ticket payment page's offers block settled on; the order is
 * submitted with its coupon.
 */
public final class TicketPreferentialListener implements CLCSPreferentialView.OnPreferentialSelectedListener {
    public final TicketPaymentOrderActivity activity;

    public TicketPreferentialListener(TicketPaymentOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelected(PriceBreakdown priceBreakdown) {
        activity.priceBreakdown = priceBreakdown;
    }
}
