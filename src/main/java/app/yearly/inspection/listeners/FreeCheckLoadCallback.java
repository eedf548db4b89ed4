package app.yearly.inspection.listeners;

import android.view.View;

import com.dratetia.rentaria.R;
import com.dratetia.module.carservice.ui.activity.yearly_inspection.CLCSInspectionFreeCheckActivity;

import app.transform.ImageLoader;
import app.transform.LoadOptions;
import app.carservice.model.ActivityInfo;
import app.carservice.ui.ShareDialogs;

public class FreeCheckLoadCallback implements ShareDialogs.ShareVoucherListener {
    public final CLCSInspectionFreeCheckActivity activity;
    public FreeCheckLoadCallback(CLCSInspectionFreeCheckActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onShareResult(boolean shareSuccess) {
        if (activity.isFinishingOrDestroyed()) return;
        activity.shareImageView.setVisibility(shareSuccess ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onShareData(ActivityInfo info) {
        if (activity.isFinishingOrDestroyed()) return;
        activity.orderRequest = info;
        ActivityInfo.ActivityItem item = info.activity;
        // If the data carries an activity item, its icon is loaded into the share image through
        // ImageLoader with CornerType.ALL. Without one, the bundled red voucher drawable is set
        // instead.
        if (item != null) {
            LoadOptions.CornerType cacheStrategy = LoadOptions.CornerType.ALL;
            ImageLoader.loadIntoActivity(activity,
                    new LoadOptions(item.icon, null, 0, activity.shareImageView, false, 0, cacheStrategy, false, false, 0, 0, false, true, null, false,
                    Integer.MIN_VALUE, Integer.MIN_VALUE, null, false, false, null, false, null));
        } else {
            activity.shareImageView.setImageResource(R.drawable.clcs_share_voucher_red);
        }
    }
}
