/*
 * Applies a pick from the car dialog. It stores which as the info view's state, so the next dialog
 * opens checked at that row. It then tells the listener, if one is set, the chosen car number, and
 * dismisses the dialog.
 */
package app.inspection.widget;

import android.content.DialogInterface;

import com.dratetia.module.carservice.ui.activity.new_yearly_inspection.widget.CLCSInspectionInfoView;

public final class ChoiceDialogListener implements DialogInterface.OnClickListener {
    public final CLCSInspectionInfoView infoView;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        CLCSInspectionInfoView clcsInspectionInfoView = this.infoView;
        // state is set even with no listener, and before the listener is notified, so the listener
        // sees the new index.
        clcsInspectionInfoView.state = which;
        CLCSInspectionInfoView.SelectListener onInspectionActionListener = clcsInspectionInfoView.listener;
        if (onInspectionActionListener != null) {
            // which indexes carNumbers directly, so the list must not change while the dialog is
            // open.
            onInspectionActionListener.onChangeCarClick(clcsInspectionInfoView.carNumbers.get(which));
        }
        dialog.dismiss();
    }

    public ChoiceDialogListener(CLCSInspectionInfoView clcsInspectionInfoView) {
        this.infoView = clcsInspectionInfoView;
    }
}
