/*
 * Receives share dialog results for the payment detail screen. The share button is shown when the
 * callback reports true and removed from the layout otherwise. The shared activity data is stored
 * in the activity's detailBinding field.
 */
package app.carservice.violation.pay;

import android.view.View;

import com.dratetia.module.carservice.ui.activity.violation_pay.TicketPaymentDetailActivity;

import app.carservice.model.ActivityInfo;
import app.carservice.ui.ShareDialogs;
import app.carservice.ui.ShareDialogs.ShareResultCallback;

public class TicketPaymentViewListener implements ShareResultCallback, ShareDialogs.ShareVoucherListener {
    private final TicketPaymentDetailActivity activity;

    public TicketPaymentViewListener(TicketPaymentDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onShareResult(boolean isShared) {
        activity.shareButton.setVisibility(isShared ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onShareData(ActivityInfo data) {
        activity.detailBinding = data;
    }
}
