/*
 * Starts the backtrackRefund request for one refund row when its first tab is clicked. When
 * tab1_confirm_enabled is true, an AlertDialog with the row's configured title and text asks
 * first. Only the positive button proceeds, and cancelling sends nothing. In both cases a
 * ProgressDialog is stored in adapter.progressDialog before applyRefund runs, so the result
 * callback can close it.
 */
package app.wallet.refund;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.dratetia.rentaria.model.wallet.ApplyRefundModel;

public class Tab1ClickListener implements View.OnClickListener {
    public final ApplyRefundAdapter adapter;
    public final ApplyRefundModel model;

    public Tab1ClickListener(ApplyRefundAdapter adapter, ApplyRefundModel model) {
        this.adapter = adapter;
        this.model = model;
    }

    @Override
    public void onClick(final View view) {
        if (model.getTab1_confirm_enabled()) {
            new AlertDialog.Builder(view.getContext()).setTitle(model.getTab1_confirm_title())
                    .setMessage(model.getTab1_confirm_desc()).setPositiveButton("确定",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // view is final so that this inner listener can use its context after
                            // the click has returned.
                            adapter.progressDialog = new ProgressDialog(view.getContext());
                            adapter.progressDialog.setMessage("正在提交退款申请");
                            adapter.progressDialog.show();
                            ApplyRefundAdapter.applyRefund(adapter, view.getContext(), model);
                        }
                    }).setNegativeButton("取消", null).show();
        } else {
            // The dialog is assigned before the request is enqueued, so the callback always finds
            // the dialog created for this click.
            adapter.progressDialog = new ProgressDialog(view.getContext());
            adapter.progressDialog.setMessage("正在提交退款申请");
            adapter.progressDialog.show();
            ApplyRefundAdapter.applyRefund(adapter, view.getContext(), model);
        }
    }


}
