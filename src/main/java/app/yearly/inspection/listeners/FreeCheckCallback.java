/*
 * Receives the voucher dialog's results for the free-check screen. A share result shows the
 * activity's share image on success and hides it otherwise, and shared data is stored as the
 * activity's order request.
 */
package app.yearly.inspection.listeners;

import android.view.View;

import com.dratetia.module.carservice.ui.activity.yearly_inspection.CLCSInspectionFreeCheckActivity;

import app.carservice.model.ActivityInfo;
import app.carservice.ui.ShareDialogs;

public class FreeCheckCallback implements ShareDialogs.ShareResultCallback {
    public final CLCSInspectionFreeCheckActivity activity;
    public FreeCheckCallback(CLCSInspectionFreeCheckActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onShareResult(boolean shareSuccess) {
        activity.shareImageView.setVisibility(shareSuccess ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onShareData(ActivityInfo info) {
        // The stored info is what FreeCheckClickListener passes back into the voucher dialog on
        // the next click.
        activity.orderRequest = info;
    }
}
