/*
 * Asks for confirmation before cancelling a ticket order. A click builds a confirm dialog fragment
 * from a Bundle of title, content, button labels and theme, and only its positive button sends the
 * cancel request through the activity's order view model.
 */
package app.carservice.violation.pay;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.dratetia.rentaria.R;
import com.dratetia.module.carservice.ui.activity.violation_pay.CLCSTicketOrderDetailActivity;

import app.ui.dialog2.ConfirmDialogFragment;
import order.viewmodel.OrderViewModel;

public final class TicketOrderCancelClickListener implements View.OnClickListener {

    public final CLCSTicketOrderDetailActivity activity;

    public TicketOrderCancelClickListener(CLCSTicketOrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {

        View.OnClickListener positiveListener = new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                // The view model and order number are read when the positive button is pressed,
                // not when the dialog is built, so they reflect the activity's state at
                // confirmation time.
                OrderViewModel orderViewModel = activity.getOrderViewModel();
                orderViewModel.cancelOrder(51, activity.getOrderNumber());
            }
        };


        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        ConfirmDialogFragment dialogFragment = new ConfirmDialogFragment();
        Bundle arg = new Bundle();
        arg.putCharSequence("title", "确定取消订单");
        arg.putBoolean("titleEnabled", true);
        arg.putCharSequence("content", "取消后您需要重新提交订单");
        arg.putCharSequence("negativeButtonText", "取消");
        arg.putBoolean("negativeButtonEnabled", true);
        arg.putCharSequence("positiveButtonText", "确定");
        arg.putInt("themeResId", R.style.clui_dialogTipsTheme);
        // The arguments are set before show so the fragment finds them when it creates its view.
        dialogFragment.setArguments(arg);
        // No negative listener is attached, so pressing the negative button never reaches the view
        // model.
        dialogFragment.negativeListener = null;
        dialogFragment.positiveListener = positiveListener;
        dialogFragment.show(fragmentManager);


    }
}
