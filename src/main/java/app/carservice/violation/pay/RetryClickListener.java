/*
 * Retry action for the network error alert: it asks the detail activity's view model to reload the
 * order detail.
 */
package app.carservice.violation.pay;

import android.view.View;

import com.dratetia.module.carservice.ui.activity.violation_pay.CLCSViolationOrderDetailActivity;

import kotlin.reflect.KProperty;

public final class RetryClickListener implements View.OnClickListener {
    public final NetworkErrorHandler owner;

    @Override
    public final void onClick(View view) {
        CLCSViolationOrderDetailActivity activity = owner.activity;
        // Uses the activity's current order number each time, so a retry always fetches the same
        // order the screen shows.
        activity.getViewModel().loadOrderDetail(owner.activity.getOrderNumber());
    }

    public RetryClickListener(NetworkErrorHandler owner) {
        this.owner = owner;
    }
}
