/*
 * Opens the voucher share dialog when a view is clicked. It passes the dialog the activity's order
 * id, the remote yearly inspection service value, the current voucherInfo, the activity and its
 * presenter.
 */
package app.carservice.remoteinspection;

import android.view.View;

import com.dratetia.module.carservice.ui.activity.yearly_inspection.yearly_inspection_remote_take_car.CarServiceTakeCarRemoteInspectionActivity;

import app.carservice.ui.ShareDialogs;
import app.carservice.model.ServiceType;

public final class RemoteInspectionClickListener implements View.OnClickListener {
    public final CarServiceTakeCarRemoteInspectionActivity activity;

    @Override
    public void onClick(View v) {
        // The fifth argument is always null, and each click builds a fresh
        // RemoteInspectionCallback that writes the results back into the same activity.
        ShareDialogs.showVoucherDialog(
                activity.orderId,
                ServiceType.REMOTE_YEARLY_INSPECTION.getValue(),
                activity.voucherInfo,
                activity,
                null,
                activity.presenter,
                new RemoteInspectionCallback(activity));
    }

    public RemoteInspectionClickListener(CarServiceTakeCarRemoteInspectionActivity activity) {
        this.activity = activity;
    }
}
