/*
 * When the order status is clicked, shows a one-button custom dialog with the order info's
 * status-click text. The dialog's confirm listener dismisses the dialog itself.
 */
package app.carservice.violation.pay;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.carservice.checkout.ui.CustomDialogFragment;
import app.carservice.model.InspectionOrderInfo;
import com.dratetia.module.carservice.ui.activity.violation_pay.PaymentOrderDetailActivity;

import java.util.Objects;

public final class OrderStatusClickListener implements View.OnClickListener {
    public final PaymentOrderDetailActivity activity;
    public final InspectionOrderInfo detail;

    public OrderStatusClickListener(PaymentOrderDetailActivity activity, InspectionOrderInfo detail) {
        this.activity = activity;
        this.detail = detail;
    }

    @Override
    public final void onClick(View view) {
        FragmentActivity activity = this.activity;
        InspectionOrderInfo orderDetail = this.detail;
        Objects.requireNonNull(activity);
        CustomDialogFragment dialog = new CustomDialogFragment();
        Bundle bundle = new Bundle();
        // The argument keys (title, content, font sizes, gravity, button text) are the names
        // CustomDialogFragment reads from its arguments bundle.
        bundle.putString("title", "提示");
        //noinspection ConstantConditions
        bundle.putString("content", orderDetail.getOrderInfo().getStatusClick());
        bundle.putFloat("titleFontSize", 18);
        bundle.putFloat("contentFontSize", 16);
        bundle.putInt("contentGravity", Gravity.CENTER);
        bundle.putString("buttonConfirmText", "确定");
        dialog.setArguments(bundle);
        // The listener holds the same dialog instance, so the confirm button closes this very
        // dialog.
        dialog.confirmListener = new ConfirmDialogDismissListener(dialog);
        // The cancel button is hidden, so confirm is the only button.
        dialog.hideCancelButton = true;
        // Needs the activity's support fragment manager, so the activity must be a
        // FragmentActivity.
        dialog.replaceAndShow(activity.getSupportFragmentManager());
    }
}
