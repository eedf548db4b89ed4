/*
 * Receives share-dialog results for the remote inspection screen. A share result sets whether the
 * share image shows, and share data becomes the activity's voucherInfo, which the click listener
 * passes into the next voucher dialog.
 */
package app.carservice.remoteinspection;

import android.view.View;

import com.dratetia.module.carservice.ui.activity.yearly_inspection.yearly_inspection_remote_take_car.CarServiceTakeCarRemoteInspectionActivity;

import app.carservice.ui.ShareDialogs;
import app.carservice.model.ActivityInfo;

public class RemoteInspectionCallback implements ShareDialogs.ShareResultCallback {
    public final CarServiceTakeCarRemoteInspectionActivity activity;

    @Override
    public void onShareResult(boolean canCallBack) {
        // GONE, unlike INVISIBLE, also frees the image's layout space.
        activity.shareImageView.setVisibility(canCallBack ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onShareData(ActivityInfo activityInfo) {
        activity.voucherInfo = activityInfo;
    }

    public RemoteInspectionCallback(CarServiceTakeCarRemoteInspectionActivity activity) {
        this.activity = activity;
    }
}
