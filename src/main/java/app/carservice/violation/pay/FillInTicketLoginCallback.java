/*
 * Resumes ticket submission after a login flow: when the returned data has a "state" equal to
 * "success", it calls submitTicket on the held activity, and any other or missing state does
 * nothing.
 */
package app.carservice.violation.pay;

import android.text.TextUtils;

import app.router.CourierData;
import courier.core.module.ModuleInitTask;
import com.dratetia.module.carservice.ui.activity.violation_pay.CarServiceFillInTicketActivity;

public class FillInTicketLoginCallback extends ModuleInitTask {

    public FillInTicketLoginCallback(CarServiceFillInTicketActivity activity) {
        this.activity = activity;
    }

    public final CarServiceFillInTicketActivity activity;

    @Override
    public void apply(CourierData data) {
        CharSequence state = (CharSequence) data.get("state");
        if (TextUtils.equals(state, "success")) {
            activity.submitTicket();
        }
    }
}
