/*
 * Receives share voucher data and visibility for the payment order screen. The share data is
 * stored on the activity and drives the share image: an activity icon is loaded into it, or else a
 * bundled image is used. The visibility callback shows or hides that image.
 */
package app.carservice.violation.pay;

import android.view.View;
import android.widget.ImageView;

import com.dratetia.rentaria.R;
import com.dratetia.module.carservice.ui.activity.violation_pay.PaymentOrderDetailActivity;

import app.carservice.model.ActivityInfo;
import app.carservice.ui.ShareDialogs;
import app.transform.ImageLoader;
import app.transform.LoadOptions;

public class PaymentOrderLoadListener implements ShareDialogs.ShareVoucherListener {
    public final PaymentOrderDetailActivity activity;

    public PaymentOrderLoadListener(PaymentOrderDetailActivity paymentDetailActivity) {
        this.activity = paymentDetailActivity;
    }


    @Override
    public void onShareData(ActivityInfo activityInfo) {
        // Both callbacks return early once the activity is finishing or destroyed, so no view is
        // touched after the screen goes away.
        if (activity.isFinishingOrDestroyed()) return;
        activity.shareData = activityInfo;
        ActivityInfo.ActivityItem item = activityInfo.activity;
        if (item != null) {
            LoadOptions.CornerType strategy = LoadOptions.CornerType.ALL;
            String icon = item.icon;
            ImageView view = activity.shareImage;
            // Only the icon URL, the target view and all-corner rounding are given. The other
            // positional arguments are 0, false, null, true or Integer.MIN_VALUE.
            ImageLoader.loadIntoActivity(activity,
                    new LoadOptions(icon, null, 0, view, false, 0, strategy, false, false, 0, 0, false, true, null, false,
                    Integer.MIN_VALUE, Integer.MIN_VALUE, null, false, false, null, false, null));
        } else {
            // No activity: fall back to the bundled image
            activity.shareImage.setImageResource(R.drawable.clcs_share_voucher_red);
        }
    }

    @Override
    public void onShareResult(boolean show) {
        if (activity.isFinishingOrDestroyed()) return;
        activity.shareImage.setVisibility(show ? View.VISIBLE : View.GONE);
    }
}
