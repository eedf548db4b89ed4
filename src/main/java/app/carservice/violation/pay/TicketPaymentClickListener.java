/*
 * Hides the enlarged payment voucher image when the bound view is clicked, by passing the
 * activity's paymentVoucherBigImage to AppUtils.dismissView.
 */
package app.carservice.violation.pay;

import android.view.View;

import com.dratetia.module.carservice.ui.activity.violation_pay.TicketPaymentDetailActivity;

import app.common.util.AppUtils;

public class TicketPaymentClickListener implements View.OnClickListener {

    public final TicketPaymentDetailActivity activity;

    public TicketPaymentClickListener(TicketPaymentDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AppUtils.dismissView(activity.paymentVoucherBigImage);
    }
}
