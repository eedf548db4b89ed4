/*
 * Dialog-list click handler that applies the chosen car number type to the edit screen. The which
 * index picks an entry from types. That type is stored on the activity, its name is shown in the
 * car type label, and it is passed to the number input view.
 */
package app.garage.carlist;

import android.content.DialogInterface;
import android.widget.TextView;

import com.dratetia.module.garage.model.CarNumberType;
import com.dratetia.module.garage.ui.CLGarageEditCarActivity;
import com.dratetia.module.garage.ui.widget.CLGarageCarNumberInputView;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class CarNumberTypeClickListener implements DialogInterface.OnClickListener {
    public final EditCarOwner owner;
    public final List types;

    public CarNumberTypeClickListener(EditCarOwner owner, List types) {
        this.owner = owner;
        this.types = types;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        CLGarageEditCarActivity activity = owner.activity;
        // The type is stored before the label and the input view are checked, so the activity
        // already holds the new type even if one of those checks throws.
        CarNumberType type = activity.carNumberType = (CarNumberType) types.get(which);
        TextView carTypeTextView = activity.carTypeTextView;
        if (carTypeTextView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("carTypeTextView");
            throw null;
        }
        carTypeTextView.setText(type.getTypeName());

        CLGarageCarNumberInputView carNumberInputView = owner.activity.carNumberInputView;
        if (carNumberInputView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("carNumberInputView");
            throw null;
        }
        carNumberInputView.setCarNumberType((CarNumberType) types.get(which));
    }
}
