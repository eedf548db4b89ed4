/*
 * Writes the voucher dialog's results back into the top-up detail activity. The visibility flag
 * toggles the share button between VISIBLE and GONE. New share data replaces orderInfo, which the
 * next PayClickListener tap passes to the dialog.
 */
package app.telephone.topup;

import android.view.View;

import com.dratetia.module.carservice.ui.activity.telephone_top_up.TelephoneTopUpDetailActivity;

import app.carservice.model.ActivityInfo;
import app.carservice.ui.ShareDialogs;

public class PayProgressCallback implements ShareDialogs.ShareResultCallback {
    public final TelephoneTopUpDetailActivity activity;

    public PayProgressCallback(TelephoneTopUpDetailActivity activity) {
        this.activity = activity;
    }

    @Override public void onShareResult(boolean visible) {
        activity.shareButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override public void onShareData(ActivityInfo data) {
        activity.orderInfo = data;
    }
}
