/*
 * On click, logs an event and shows a single-choice dialog of the info view's car numbers, with
 * its state as the checked index. ChoiceDialogListener handles a pick and writes the index back to
 * state. A touch outside the dialog closes it.
 */
package app.inspection.widget;

import android.app.Dialog;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import app.common.util.AppUtils;

import com.dratetia.module.carservice.ui.activity.new_yearly_inspection.widget.CLCSInspectionInfoView;

import java.util.List;

public final class ChangeCarClickListener implements View.OnClickListener {
    public final CLCSInspectionInfoView infoView;

    @Override
    public final void onClick(View it) {
        CLCSInspectionInfoView clcsInspectionInfoView = this.infoView;
        AppUtils.logEvent(clcsInspectionInfoView.getContext(), "2020_nianjian4.0", "切换车辆点击");
        List carList = clcsInspectionInfoView.carNumbers;
        // Every element must be a String, or toArray throws ArrayStoreException.
        String[] cars = (String[]) carList.toArray(new String[carList.size()]);
        AlertDialog.Builder builder = new AlertDialog.Builder(clcsInspectionInfoView.getContext());
        // state is the checked row, and -1 leaves no row checked.
        builder.setSingleChoiceItems(cars, clcsInspectionInfoView.state, new ChoiceDialogListener(clcsInspectionInfoView));
        Dialog dialog = builder.create();
        dialog.show();
        // Set on the created dialog after show. A tap outside cancels without a choice and leaves
        // state unchanged.
        dialog.setCanceledOnTouchOutside(true);
    }

    public ChangeCarClickListener(CLCSInspectionInfoView clcsInspectionInfoView) {
        this.infoView = clcsInspectionInfoView;
    }
}
