/*
 * Dialog button handler that only logs an analytics event, using the text view's context, when the
 * user gives up; it shares the event id with UpdateConfirmClickListener, which logs the confirm
 * label instead.
 */
package app.carservice.checkout.ui;

import android.content.Context;
import android.content.DialogInterface;

import app.common.util.AppUtils;

import com.dratetia.module.carservice.widget.DisableInspectionTextView;

public final class DisableInspectionClickListener implements DialogInterface.OnClickListener {

    public final DisableInspectionTextView textView;

    public DisableInspectionClickListener(DisableInspectionTextView textView) {
        this.textView = textView;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int arg) {
        Context context = textView.getContext();
        String param1 = "630_nianjianfuwu";
        String param2 = "弹框放弃点击";
        AppUtils.logEvent(context, param1, param2);
    }
}
