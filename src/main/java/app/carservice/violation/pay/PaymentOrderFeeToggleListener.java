package app.carservice.violation.pay;

import android.widget.CompoundButton;

import com.dratetia.module.carservice.ui.activity.violation_pay.PaymentOrderActivity;

/**
 * The urgent-service switch on the fine payment page: the urgent fee joins or leaves the total.
 */
public final class PaymentOrderFeeToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final PaymentOrderActivity activity;

    public PaymentOrderFeeToggleListener(PaymentOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        activity.refreshSubtotal();
    }
}
