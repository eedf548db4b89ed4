/*
 * Starts the refundToWallet request for one refund row when its second tab is clicked. When
 * tab2_confirm_enabled is true, an AlertDialog with the row's configured title and text asks
 * first. Only the positive button proceeds, and cancelling sends nothing. In both cases a
 * ProgressDialog is stored in adapter.progressDialog before refundOrder runs, so PayRefundCallback
 * can close it.
 */
package app.wallet.refund;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.dratetia.rentaria.model.wallet.ApplyRefundModel;

public class Tab2ClickListener implements View.OnClickListener {
    @Override
    public void onClick(final View view) {
        if (model.getTab2_confirm_enabled()) {
            new AlertDialog.Builder(view.getContext()).setTitle(model.getTab2_confirm_title())
                    .setMessage(model.getTab2_confirm_desc()).setPositiveButton("确定",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The confirm handler builds the dialog from the clicked view's
                            // context, which is captured through the final parameter.
                            adapter.progressDialog = new ProgressDialog(view.getContext());
                            adapter.progressDialog.setMessage("正在提交退款申请");
                            adapter.progressDialog.show();

                            ApplyRefundAdapter.refundOrder(adapter, view.getContext(), model);
                        }
                    }).setNegativeButton("取消", null).show();
        } else {
            // Without a confirmation step, the request starts at once on the click.
            adapter.progressDialog = new ProgressDialog(view.getContext());
            adapter.progressDialog.setMessage("正在提交退款申请");
            adapter.progressDialog.show();

            ApplyRefundAdapter.refundOrder(adapter, view.getContext(), model);
        }
    }

    public final ApplyRefundAdapter adapter;
    public final ApplyRefundModel model;

    public Tab2ClickListener(ApplyRefundAdapter adapter, ApplyRefundModel model) {
        this.adapter = adapter;
        this.model = model;
    }
}
