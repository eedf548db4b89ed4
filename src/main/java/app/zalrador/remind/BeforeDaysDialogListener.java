/*
 * Shows a list dialog of reminder lead-time options when the view is clicked, then writes the
 * chosen option back to the activity. The click builds an AlertDialog over the activity's
 * beforeDaysOptions, and the inner listener stores the picked entry in beforeDays and refreshes
 * tvDate.
 */
package app.zalrador.remind;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.dratetia.module.carservice.ui.activity.yearly_inspection.start_yearly_inspection_subscribe.CLCSRemindSettingActivity;

import app.util.AppUtils;

public final class BeforeDaysDialogListener implements View.OnClickListener {
    public final CLCSRemindSettingActivity activity;

    public final class BeforeDaysSelectedListener implements DialogInterface.OnClickListener {
        public BeforeDaysSelectedListener() {
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            // which is the index of the tapped row, so it maps directly onto beforeDaysOptions,
            // the same array the dialog was built from.
            BeforeDaysDialogListener.this.activity.beforeDays = BeforeDaysDialogListener.this.activity.beforeDaysOptions[which];
            TextView tvDate = BeforeDaysDialogListener.this.activity.tvDate;
            // The label is the prefix, then the value, then the day character. For option "7" it
            // reads the prefix, 7 and the day suffix, the same format RemindInfoObserver uses.
            tvDate.setText(AppUtils.newBuilderFromString("到期前").append(BeforeDaysDialogListener.this.activity.beforeDays).append('天').toString());
            dialog.dismiss();
        }
    }

    public BeforeDaysDialogListener(CLCSRemindSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View it) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
        builder.setItems(this.activity.beforeDaysOptions, new BeforeDaysSelectedListener());
        Dialog dialog = builder.create();
        dialog.show();
        dialog.setCanceledOnTouchOutside(true);
    }
}
