/*
 * Opens a list dialog of use-nature options on click and records the choice on the activity. The
 * click builds the dialog from useNatureOptions; the inner listener copies the tapped entry into
 * useNature, shows it in useNatureView and dismisses the dialog.
 */
package app.zalrador.remind;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.dratetia.module.carservice.ui.activity.yearly_inspection.start_yearly_inspection_subscribe.CLCSRemindSettingActivity;

public final class UseNatureDialogListener implements View.OnClickListener {
    public final CLCSRemindSettingActivity activity;

    public final class UseNatureSelectedListener implements DialogInterface.OnClickListener {
        public UseNatureSelectedListener() {
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            // which is the tapped row's index into useNatureOptions, the array the dialog was
            // built from.
            UseNatureDialogListener.this.activity.useNature = UseNatureDialogListener.this.activity.useNatureOptions[which];
            TextView useNatureView = UseNatureDialogListener.this.activity.useNatureView;
            // Unlike the other pickers, the option text is shown with no suffix.
            // RemindInfoObserver also displays useNatureOptions entries (index 1 for value 1,
            // index 0 otherwise), so the array order ties the two together.
            useNatureView.setText(UseNatureDialogListener.this.activity.useNature);
            dialog.dismiss();
        }
    }

    public UseNatureDialogListener(CLCSRemindSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View it) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
        builder.setItems(this.activity.useNatureOptions, new UseNatureSelectedListener());
        Dialog dialog = builder.create();
        dialog.show();
        dialog.setCanceledOnTouchOutside(true);
    }
}
