package app.yearly.inspection.listeners;

import android.view.View;

import com.dratetia.rentaria.R;
import com.dratetia.module.carservice.ui.activity.yearly_inspection.CLCSInspectionMandateActivity;
import com.facebook.drawee.view.SimpleDraweeView;

import app.carservice.model.ActivityInfo;
import app.carservice.ui.ShareDialogs;

import org.jetbrains.annotations.NotNull;

public final class MandateLoadCallback implements ShareDialogs.ShareVoucherListener {
    public final CLCSInspectionMandateActivity activity;
    public MandateLoadCallback(CLCSInspectionMandateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onShareResult(boolean shareSuccess) {
        if (activity.isFinishingOrDestroyed()) return;
        activity.getShareImageView().setVisibility(shareSuccess ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onShareData(@NotNull ActivityInfo model) {
        if (activity.isFinishingOrDestroyed()) return;

        CLCSInspectionMandateActivity activity1 = activity;
        activity1.shareModel = model;
        ActivityInfo.ActivityItem item = model.activity;
        // If an activity item is present, its icon string is set as the drawee view's image URI.
        // Otherwise the local red voucher drawable is set as the actual image resource.
        if (item != null) {
            SimpleDraweeView simpleDraweeView = activity1.shareImageView;
            simpleDraweeView.setImageURI(item.icon);
        } else {
            SimpleDraweeView simpleDraweeView2 = activity1.shareImageView;
            simpleDraweeView2.setActualImageResource(R.drawable.clcs_share_voucher_red);
        }
    }
}
