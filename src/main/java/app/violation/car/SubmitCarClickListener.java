/*
 * Validates the add-car form and, if it passes, posts a new CarModel to the view model's
 * addCarRequest. The plate input widget checks itself first, and its error text is toasted on
 * failure. Only after that is a blank engine number rejected. The request carries the plate
 * number, plate type, engine number and registration timestamp, with every other field null.
 */
package app.violation.car;

import android.text.Editable;
import android.view.View;

import e.a.d.ui.ToolbarMenuUtils;
import app.violation.viewmodel.ViolationViewModel;

import com.dratetia.rentaria.activity.car.AddCarActivity;
import com.dratetia.rentaria.model.CarModel;
import com.dratetia.rentaria.model.CarNumberType;
import com.dratetia.module.garage.ui.widget.CLGarageCarNumberInputView;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

/**
 * 提交车辆点击监听器
 */
public final class SubmitCarClickListener implements View.OnClickListener {

    public final AddCarActivity activity;

    public SubmitCarClickListener(AddCarActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        boolean canSubmit = false;
        // The plate check runs first, so a bad plate and an empty engine number together report
        // only the plate error.
        CLGarageCarNumberInputView.CheckInputResult result = activity.getCarNumberInputView().checkInput();
        if (result.isPassed()) {
            Editable text = activity.getEngineNumberEditText().getText();
            // Whitespace-only text counts as blank, so "  " is rejected with a toast.
            if (StringsKt.isBlank(text)) {
                ToolbarMenuUtils.showShortToast(activity, "请输入发动机号");
            } else {
                canSubmit = true;
            }
        } else {
            ToolbarMenuUtils.showShortToast(activity, result.getErrorMessage());
        }
        if (canSubmit) {
            ViolationViewModel viewModel = activity.getViewModel();

            String carNumber = activity.getCarNumberInputView().getInputCarNumber();
            CarNumberType carNumberType = activity.carNumberType;
            String inputEngineNumber = activity.getEngineNumberEditText().getText().toString();
            // Exactly 无, as written by the engine-none dialog, is sent as a fixed marker string.
            // Any other input is sent as typed.
            String engineNumber = Intrinsics.areEqual(inputEngineNumber, "无") ? "*NOECODE*" : inputEngineNumber;
            // The value is boxed to Long and stays 0 when no registration date was picked.
            Long registerTimestamp = activity.registerTimestamp;
            viewModel.addCarRequest.setValue(new CarModel(null, null, carNumber, carNumberType, null, null, null, null, null, null, null, engineNumber, null, registerTimestamp));
        }
    }
}
