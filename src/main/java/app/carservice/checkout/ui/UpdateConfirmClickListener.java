/*
 * Confirm handler for the inspection dialog. It logs the confirm event, shows a progress dialog,
 * and sends recordInspectionFinish for the stored id through a ChezhuApi obtained from
 * ServiceLocator. The response goes to InspectionResponseCallback together with the progress
 * dialog and the success listener.
 */
package app.carservice.checkout.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import app.common.util.AppUtils;
import app.carservice.util.ChezhuApi;
import app.converter.ServiceLocator;

import com.dratetia.module.carservice.widget.DisableInspectionTextView;

public final class UpdateConfirmClickListener implements DialogInterface.OnClickListener {

    public final DisableInspectionTextView textView;

    public final View view;

    public final String itemId;

    public final DisableInspectionTextView.SuccessListener callback;


    public UpdateConfirmClickListener(DisableInspectionTextView textView, View view, String itemId, DisableInspectionTextView.SuccessListener callback) {
        this.textView = textView;
        this.view = view;
        this.itemId = itemId;
        this.callback = callback;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int arg) {
        DisableInspectionTextView disableInspectionTextView = this.textView;
        View procedure = this.view;
        String orderId = this.itemId;
        DisableInspectionTextView.SuccessListener listener = this.callback;
        Context context = disableInspectionTextView.getContext();
        // Same event id as DisableInspectionClickListener; only the label differs.
        String param1 = "630_nianjianfuwu";
        String param2 = "弹框确认点击";
        AppUtils.logEvent(context, param1, param2);
        // The progress dialog uses the stored view's context, not the text view's; nothing here
        // dismisses it, which is left to the callback that receives it.
        ProgressDialog dialog = new ProgressDialog(procedure.getContext());
        dialog.setMessage("系统正在为您更新下次年检时间\n请稍等…");
        dialog.show();
        ChezhuApi api = ServiceLocator.create(ChezhuApi.class);
        api.recordInspectionFinish(orderId)
                .enqueue(new InspectionResponseCallback(disableInspectionTextView, dialog, listener));
    }
}
