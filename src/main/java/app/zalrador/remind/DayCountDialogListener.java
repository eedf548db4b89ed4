/*
 * Opens a list dialog of reminder-count options on click and stores the chosen entry on the
 * activity. The click builds an AlertDialog from remindTimesOptions, and the inner listener copies
 * the picked option into remindTimes and refreshes tvNumber.
 */
package app.zalrador.remind;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.dratetia.module.carservice.ui.activity.yearly_inspection.start_yearly_inspection_subscribe.CLCSRemindSettingActivity;

public final class DayCountDialogListener implements View.OnClickListener {
    public final CLCSRemindSettingActivity activity;

    public final class DayCountSelectedListener implements DialogInterface.OnClickListener {
        public DayCountSelectedListener() {
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            // which indexes remindTimesOptions, the array the list was built from, so the two stay
            // aligned only while that array is unchanged.
            DayCountDialogListener.this.activity.remindTimes = DayCountDialogListener.this.activity.remindTimesOptions[which];
            TextView tvNumber = DayCountDialogListener.this.activity.tvNumber;
            // For example, "3" is shown as 3 followed by the day suffix, matching the text
            // RemindInfoObserver sets after loading.
            tvNumber.setText(DayCountDialogListener.this.activity.remindTimes + "天");
            dialog.dismiss();
        }
    }

    public DayCountDialogListener(CLCSRemindSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View it) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
        builder.setItems(this.activity.remindTimesOptions, new DayCountSelectedListener());
        Dialog dialog = builder.create();
        dialog.show();
        dialog.setCanceledOnTouchOutside(true);
    }
}
