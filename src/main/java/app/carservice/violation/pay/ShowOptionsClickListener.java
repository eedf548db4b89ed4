/*
 * Click handler that shows a two-item list dialog using the labels given at construction. Choosing
 * the first item opens the customer service link, and choosing the second calls the phone number.
 * Both values come from the customer service model held by the handler.
 */
package app.carservice.violation.pay;

import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import app.model.CLBCCustomerServiceModel;

import com.dratetia.module.carservice.ui.activity.violation_pay.CLCSTicketOrderDetailActivity;

public final class ShowOptionsClickListener implements View.OnClickListener {

    public final CLCSTicketOrderDetailActivity activity;
    public final String firstOption;
    public final String secondOption;
    public final CLBCCustomerServiceModel orderInfo;

    public ShowOptionsClickListener(CLCSTicketOrderDetailActivity activity, String firstOption, String secondOption, CLBCCustomerServiceModel orderInfo) {
        this.activity = activity;
        this.firstOption = firstOption;
        this.secondOption = secondOption;
        this.orderInfo = orderInfo;
    }

    @Override
    public final void onClick(View v) {
        CLCSTicketOrderDetailActivity detailActivity = activity;
        String firstOption = this.firstOption;
        String secondOption = this.secondOption;
        CLBCCustomerServiceModel orderInfo = this.orderInfo;
        // Labels map by position: index 0 is firstOption and index 1 is secondOption, matching the
        // switch cases below.
        new AlertDialog.Builder(detailActivity).setItems(new String[]{firstOption, secondOption}, new DialogInterface.OnClickListener() {

            @Override
            public final void onClick(DialogInterface dialog, int which) {
                // Any other index takes no action, but the dialog is still dismissed afterwards.
                switch (which) {
                    case 0:
                        CLCSTicketOrderDetailActivity.openCustomerService(activity, orderInfo.getLink());
                        break;
                    case 1:
                        CLCSTicketOrderDetailActivity.callPhone(activity, orderInfo.getPhone());
                        break;
                }
                dialog.dismiss();
            }
        }).show();
    }
}
