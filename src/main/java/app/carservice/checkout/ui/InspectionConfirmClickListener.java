/*
 * Handles a tap on a DisableInspectionTextView's control by logging three analytics events and
 * then asking for confirmation in a non-cancelable AlertDialog. The negative button gets a
 * DisableInspectionClickListener. The positive button gets an UpdateConfirmClickListener that
 * receives the clicked view, the inspection id and the success callback, so that work runs only
 * after the user confirms.
 */
package app.carservice.checkout.ui;

import android.app.AlertDialog;
import android.view.View;

import app.common.util.AppUtils;
import com.dratetia.module.carservice.widget.DisableInspectionTextView;

public final class InspectionConfirmClickListener implements View.OnClickListener {
    public final DisableInspectionTextView inspectionTextView;
    public final String inspectionId;
    public final DisableInspectionTextView.SuccessListener callback;

    @Override
    public final void onClick(View view) {
        DisableInspectionTextView inspectionTextView = this.inspectionTextView;
        String inspectionId = this.inspectionId;
        DisableInspectionTextView.SuccessListener callback = this.callback;
        // These events are logged before the dialog appears, so they are counted even when the
        // user then declines.
        AppUtils.logEvent(inspectionTextView.getContext(), "2020_nianjian4.0", "我已办理点击");
        AppUtils.logEvent(inspectionTextView.getContext(), "630_nianjianfuwu", "我已办理点击");
        AppUtils.logEvent(inspectionTextView.getContext(), "708_nianjian3.0", "可办理_此年检周期我已办理");

        AlertDialog.Builder dialog = new AlertDialog.Builder(view.getContext());
        // The dialog cannot be closed by back or an outside tap; the user must pick one of the two
        // buttons.
        dialog.setCancelable(false);
        dialog.setTitle("提示");
        dialog.setMessage("系统将为您更新下次年检时间，且不再提供本次年检的系列服务，此操作不可逆。\n您确定已经办理过本次年检吗？");
        dialog.setNegativeButton("放弃", new DisableInspectionClickListener(inspectionTextView));
        dialog.setPositiveButton("确定", new UpdateConfirmClickListener(inspectionTextView, view, inspectionId, callback));
        dialog.create().show();
    }

    public InspectionConfirmClickListener(DisableInspectionTextView inspectionTextView, String inspectionId, DisableInspectionTextView.SuccessListener callback) {
        this.inspectionTextView = inspectionTextView;
        this.inspectionId = inspectionId;
        this.callback = callback;
    }
}
