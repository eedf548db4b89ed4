/*
 * Lets the user pick a seat count from a list dialog opened on click, storing the chosen entry in
 * the activity's seatLimit and showing it in seatsNumberView. The dialog is rebuilt from
 * seatOptions on every click and can be cancelled by a touch outside it.
 */
package app.zalrador.remind;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.dratetia.module.carservice.ui.activity.yearly_inspection.start_yearly_inspection_subscribe.CLCSRemindSettingActivity;

public final class SeatsDialogListener implements View.OnClickListener {
    public final CLCSRemindSettingActivity activity;

    public final class SeatSelectedListener implements DialogInterface.OnClickListener {
        public SeatSelectedListener() {
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            // which indexes seatOptions, the same array the list was built from, so that array
            // must not change between show and pick.
            SeatsDialogListener.this.activity.seatLimit = SeatsDialogListener.this.activity.seatOptions[which];
            TextView seatsNumberView = SeatsDialogListener.this.activity.seatsNumberView;
            // The label matches the format RemindInfoObserver sets: the value plus the seat
            // suffix.
            seatsNumberView.setText(SeatsDialogListener.this.activity.seatLimit + "座");
            dialog.dismiss();
        }
    }

    public SeatsDialogListener(CLCSRemindSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View it) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
        builder.setItems(this.activity.seatOptions, new SeatSelectedListener());
        Dialog dialog = builder.create();
        dialog.show();
        dialog.setCanceledOnTouchOutside(true);
    }
}
