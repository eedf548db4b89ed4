/*
 * On tap, opens the voucher dialog for the detail activity's order under the telephone top-up
 * service type. It passes the activity's current share data and presenter, along with a
 * PayProgressCallback that writes the results back to the same activity.
 */
package app.telephone.topup;

import android.view.View;

import com.dratetia.module.carservice.ui.activity.telephone_top_up.TelephoneTopUpDetailActivity;

import app.carservice.model.ServiceType;
import app.carservice.ui.ShareDialogs;

public final class PayClickListener implements View.OnClickListener {

    public final TelephoneTopUpDetailActivity activity;

    public PayClickListener(TelephoneTopUpDetailActivity activity) {
        this.activity = activity;
    }

    @Override public final void onClick(View v) {
        ShareDialogs.showVoucherDialog(activity.orderId,
                ServiceType.TELEPHONE_TOP_UP.getValue(), activity.orderInfo, activity,
                null, activity.presenter, new PayProgressCallback(activity));
    }
}
