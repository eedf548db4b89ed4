/*
 * Shows a confirmation dialog when the order's cancel control is clicked. Confirming asks the
 * activity's pay view model to cancel the current order. The dialog is set up only through
 * argument bundle keys, and the confirm action is attached as a field on the fragment before it is
 * shown.
 */
package app.carservice.violation.pay;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.dratetia.rentaria.R;
import com.dratetia.module.carservice.ui.activity.violation_pay.CLCSViolationOrderDetailActivity;

import app.ui.dialog2.ConfirmDialogFragment;
import order.viewmodel.OrderViewModel;

/**
 * Asks for confirmation before cancelling the order.
 */
public final class CancelOrderClickListener implements View.OnClickListener {
    /**
     * Kept so that the order number and view model are read when the confirm button is pressed,
     * not when the dialog is built.
     */
    public final CLCSViolationOrderDetailActivity activity;

    public CancelOrderClickListener(CLCSViolationOrderDetailActivity violationOrderActivity) {
        this.activity = violationOrderActivity;
    }

    /**
     * Only the positive button acts: it calls cancelOrder with 51 and the order number. The
     * negative button gets no listener.
     */
    @Override
    public final void onClick(View v) {
        final View.OnClickListener positiveListener = new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                activity.getPayViewModel().cancelOrder(51, activity.getOrderNumber());
            }
        };
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        ConfirmDialogFragment dialogFragment = new ConfirmDialogFragment();
        Bundle args = new Bundle();
        args.putCharSequence("title", "确定取消订单");
        args.putBoolean("titleEnabled", true);
        args.putCharSequence("content", "取消后您需要重新提交订单");
        args.putCharSequence("negativeButtonText", "取消");
        args.putBoolean("negativeButtonEnabled", true);
        args.putCharSequence("positiveButtonText", "确定");
        args.putInt("themeResId", R.style.clui_dialogTipsTheme);
        dialogFragment.setArguments(args);
        dialogFragment.negativeListener = null;
        // The listeners are plain fields rather than bundle entries, so they are set on this
        // instance after setArguments and before show().
        dialogFragment.positiveListener = positiveListener;
        dialogFragment.show(fragmentManager);
    }
}
