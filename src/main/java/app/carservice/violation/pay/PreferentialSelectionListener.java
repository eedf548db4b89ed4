package app.carservice.violation.pay;

import app.carservice.model.PriceBreakdown;
import com.dratetia.module.carservice.ui.activity.violation_pay.PaymentOrderActivity;
import com.dratetia.module.carservice.widget.CLCSPreferentialView;

public final class PreferentialSelectionListener implements CLCSPreferentialView.OnPreferentialSelectedListener {
    public final PaymentOrderActivity activity;

    public PreferentialSelectionListener(PaymentOrderActivity activity) {
        this.activity = activity;
    }

    /**
     * Only stores the chosen item. Nothing is recalculated here, so later steps must read
     * priceBreakdown themselves.
     */
    @Override
    public final void onSelected(PriceBreakdown preferential) {
        activity.priceBreakdown = preferential;
    }
}
