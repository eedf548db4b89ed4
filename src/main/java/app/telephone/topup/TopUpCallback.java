/*
 * Receives share-voucher results for the telephone top-up detail page. It toggles the share
 * button, stores the returned activity info and loads its icon into the button. When the page was
 * opened from a payment, it also shows the voucher dialog.
 */
package app.telephone.topup;

import android.view.View;

import com.dratetia.rentaria.R;
import com.dratetia.module.carservice.ui.activity.telephone_top_up.TelephoneTopUpDetailActivity;

import app.carservice.model.ActivityInfo;
import app.carservice.model.ServiceType;
import app.carservice.ui.ShareDialogs;
import app.transform.ImageLoader;
import app.transform.LoadOptions;

public class TopUpCallback implements ShareDialogs.ShareVoucherListener {

    public final TelephoneTopUpDetailActivity activity;

    public TopUpCallback(TelephoneTopUpDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onShareResult(boolean visible) {
        // Returns early once the activity is finishing or destroyed, so views of a dead screen are
        // never touched.
        if (activity.isFinishingOrDestroyed()) {
            return;
        }
        activity.shareButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onShareData(final ActivityInfo orderInfo) {
        if (activity.isFinishingOrDestroyed()) {
            return;
        }
        this.activity.orderInfo = orderInfo;
        // With activity data, the button shows its icon with all corners rounded. Otherwise it
        // shows a fixed red voucher drawable.
        if (orderInfo.activity != null) {
            LoadOptions.CornerType all = LoadOptions.CornerType.ALL;
            String icon = orderInfo.activity.icon;
            ImageLoader.loadIntoActivity(this.activity, new LoadOptions(icon, null, 0, activity.shareButton, false, 0, all, false, false, 0, 0, false, true,
                    null, false, Integer.MIN_VALUE, Integer.MIN_VALUE, null, false, false, null, false, null));
        } else {
            activity.shareButton.setImageResource(R.drawable.clcs_share_voucher_red);
        }
        // The dialog uses the stored orderInfo, so the assignment above must happen first.
        if (activity.fromPayment) {
            ShareDialogs.showVoucherDialog(activity.orderId, ServiceType.TELEPHONE_TOP_UP.getValue(), activity.orderInfo, activity, null, activity.presenter,
                    new ShareDialogs.ShareResultCallback() {
                        @Override
                        public void onShareResult(boolean visible) {
                            activity.shareButton.setVisibility(visible ? View.VISIBLE : View.GONE);
                        }

                        @Override
                        public void onShareData(ActivityInfo orderInfo) {
                            activity.orderInfo = orderInfo;
                        }
                    });
        }
    }

}
