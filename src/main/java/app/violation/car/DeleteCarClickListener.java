/*
 * Asks for confirmation before a car is deleted on the edit-car screen. The click builds a
 * ConfirmDialogFragment whose text and button settings travel in its arguments bundle, with the
 * car number placed in the message. Confirming pushes the activity's current car into the view
 * model's record trigger, and the follow-up is left to whatever observes that trigger.
 */
package app.violation.car;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import app.ui.dialog2.ConfirmDialogFragment;
import app.violation.viewmodel.ViolationViewModel4;

import com.dratetia.rentaria.R;
import com.dratetia.rentaria.activity.car.EditCarActivity;
import com.dratetia.rentaria.model.CarModel;

public final class DeleteCarClickListener implements View.OnClickListener {
    public final EditCarActivity activity;

    public DeleteCarClickListener(EditCarActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        String message = new StringBuilder("确定删除").append(this.activity.getCar().getCarNumber()).append("吗?").toString();
        View.OnClickListener positiveListener = new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // The car is read again when the button is pressed, not captured when the dialog
                // opened.
                ViolationViewModel4 viewModel = DeleteCarClickListener.this.activity.getViewModel();
                CarModel car = DeleteCarClickListener.this.activity.getCar();
                viewModel.getRecordTrigger().setValue(car);
            }
        };
        FragmentManager supportFragmentManager = this.activity.getSupportFragmentManager();
        ConfirmDialogFragment confirmDialogFragment = new ConfirmDialogFragment();
        Bundle bundle = new Bundle();
        // The title is switched off, so only the content text and the two buttons are configured.
        bundle.putCharSequence("title", null);
        bundle.putBoolean("titleEnabled", false);
        bundle.putCharSequence("content", message);
        bundle.putCharSequence("negativeButtonText", "取消");
        bundle.putBoolean("negativeButtonEnabled", true);
        bundle.putCharSequence("positiveButtonText", "确定");
        bundle.putInt("themeResId", R.style.clui_dialogTipsTheme);
        confirmDialogFragment.setArguments(bundle);
        // The listeners are set as fields rather than put in the bundle, and no action of its own
        // is attached to the cancel button.
        confirmDialogFragment.negativeListener = null;
        confirmDialogFragment.positiveListener = positiveListener;
        confirmDialogFragment.show(supportFragmentManager);
    }
}
