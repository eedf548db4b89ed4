package app.carservice.violation.pay;

import android.view.View;

import com.dratetia.module.carservice.ui.activity.violation_pay.PaymentOrderActivity;

/**
 * Every tap on the attached view (the chosen-violations sheet's close button) closes the sheet.
 */
public final class PaymentOrderPayClickListener implements View.OnClickListener {
    private final PaymentOrderActivity activity;

    public PaymentOrderPayClickListener(PaymentOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.hideViolationDetail();
    }
}
