package app.yearly.inspection.listeners;

import android.view.View;

import com.dratetia.module.carservice.ui.activity.yearly_inspection.CLCSInspectionFreeCheckActivity;

import app.carservice.model.ServiceType;
import app.carservice.ui.ShareDialogs;

public final class FreeCheckClickListener implements View.OnClickListener {
    public final CLCSInspectionFreeCheckActivity activity;

    @Override
    public final void onClick(View view) {
        CLCSInspectionFreeCheckActivity clcsInspectionFreeCheckActivity = activity;
        // orderRequest is read at click time, so data stored by an earlier dialog's callback is
        // what this dialog receives.
        ShareDialogs.showVoucherDialog(clcsInspectionFreeCheckActivity.orderId, ServiceType.HANDLE_YEARLY_INSPECTION.getValue(), clcsInspectionFreeCheckActivity.orderRequest, clcsInspectionFreeCheckActivity, null, clcsInspectionFreeCheckActivity.presenter, new FreeCheckCallback(clcsInspectionFreeCheckActivity));
    }

    public FreeCheckClickListener(CLCSInspectionFreeCheckActivity this_) {
        this.activity = this_;
    }
}
