package app.carservice.violation.pay;

import com.dratetia.libraries.clui.text.CLCheckBox;
import com.dratetia.module.carservice.ui.activity.violation_pay.PaymentOrderActivity;

/**
 * The service agreement box on the fine payment page: paying is possible only while it is ticked.
 */
public final class PaymentOrderCheckBoxListener implements CLCheckBox.OnCheckedChangeListener {
    public final PaymentOrderActivity activity;

    public PaymentOrderCheckBoxListener(PaymentOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CLCheckBox checkBox, boolean isChecked) {
        activity.subtotalView.setPayEnabled(isChecked);
    }
}
