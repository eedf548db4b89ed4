/*
 * Opens a dialog explaining that money paid above the fee is returned to the payer's account. Each
 * tap builds a new dialog fragment and passes its title, content and font sizes in the arguments
 * bundle.
 */
package app.carservice.violation.pay;

import android.os.Bundle;
import android.view.View;

import com.dratetia.module.carservice.ui.activity.violation_pay.TicketPaymentDetailActivity;

import app.carservice.checkout.ui.CustomDialogFragment;

public class RefundInfoClickListener implements View.OnClickListener {
    private final TicketPaymentDetailActivity activity;

    public RefundInfoClickListener(TicketPaymentDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        CustomDialogFragment dialog = new CustomDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("title", "多余钱款退还");
        bundle.putFloat("titleFontSize", 20.0F);
        bundle.putString("content", "缴费金额低于您支付的金额，钱款会在2个工作日退回到您的支付账户。");
        bundle.putFloat("contentFontSize", 16.0F);
        dialog.setArguments(bundle);
        // Lets a tap outside the dialog close it. replaceAndShow then shows the dialog through the
        // activity's fragment manager.
        dialog.cancelableOnTouchOutside = true;
        dialog.replaceAndShow(activity.getSupportFragmentManager());
    }
}
