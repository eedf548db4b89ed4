/*
 * Handles clicks on the garage add/edit car screen according to kind. The kinds open the car
 * series page; open the model page for the chosen series, falling back to series selection when
 * none is chosen; show the car number type dialog; or save. Saving validates input and builds a
 * CLGarageCarModel, either from the existing car plus the fields chosen on screen or from scratch.
 * It then sets a request status on the GarageViewModel and posts the model to its edit or add
 * LiveData, depending on isEditMode. Kinds 0 to 3 all cast the owner to CLGarageEditCarActivity.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import app.garage.viewmodel.GarageViewModel;
import app.client.network.state.request.RequestStatus;
import e.a.d.ui.ToolbarMenuUtils;
import com.dratetia.module.garage.model.CLGarageCarModel;
import com.dratetia.module.garage.model.CarNumberType;
import com.dratetia.module.garage.ui.CLGarageEditCarActivity;
import com.dratetia.module.garage.ui.widget.CLGarageCarNumberInputView;

public final class GarageEditCarClickListener implements View.OnClickListener {
    // selects which of the click handlers below runs
    public final int kind;
    /**
     * The edit-car activity whose fields the handlers read; it is cast on each click.
     */
    public final Object owner;

    public GarageEditCarClickListener(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                CLGarageEditCarActivity.openCarSeriesPage((CLGarageEditCarActivity) this.owner);
                return;
            case 1:
                CLGarageEditCarActivity editCarActivity = (CLGarageEditCarActivity) this.owner;
                String selectedSeriesId = editCarActivity.seriesId;
                // With no series chosen there is no series to list models for, so the user is sent
                // to pick a series first.
                if (selectedSeriesId != null) {
                    editCarActivity.openCarModelPage(selectedSeriesId);
                } else {
                    CLGarageEditCarActivity.openCarSeriesPage(editCarActivity);
                }
                return;
            case 2:
                ((AlertDialog) ((CLGarageEditCarActivity) this.owner).carNumberTypeDialog.getValue()).show();
                return;
            case 3:
                CLGarageEditCarActivity activity = (CLGarageEditCarActivity) this.owner;
                int noneValue = CLGarageEditCarActivity.NONE_VALUE;
                boolean editMode = activity.isEditMode();
                boolean inputPassed = true;
                boolean valid = false;
                // The car number input is validated only outside edit mode; a failed check shows
                // its error message as a toast and blocks the save.
                if (!editMode) {
                    CLGarageCarNumberInputView inputView = activity.carNumberInputView;
                    if (inputView == null) {
                        // Reading the input view before the activity has assigned
                        // carNumberInputView throws here, so the save must not run before the view
                        // is set up.
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("carNumberInputView");
                        throw null;
                    }
                    CLGarageCarNumberInputView.CheckResult checkResult = inputView.checkInput();
                    if (!checkResult.isPassed) {
                        ToolbarMenuUtils.showShortToast(activity, checkResult.errorMessage);
                        inputPassed = false;
                    }
                }
                if (inputPassed) {
                    // StringsKt.k is applied to each id and name. Series fields are tested before
                    // model fields, so when both are incomplete only the series toast appears.
                    if (activity.seriesId == null || kotlin.text.StringsKt.k(activity.seriesId)
                            || activity.seriesName == null || kotlin.text.StringsKt.k(activity.seriesName)) {
                        ToolbarMenuUtils.showShortToast(activity, "请选择车系");
                    } else if (activity.modelId == null || kotlin.text.StringsKt.k(activity.modelId)
                            || activity.modelName == null || kotlin.text.StringsKt.k(activity.modelName)) {
                        ToolbarMenuUtils.showShortToast(activity, "请选择车型");
                    } else {
                        valid = true;
                    }
                }
                // Any failed check ends the click here, with no change to the view model.
                if (!valid) {
                    return;
                }
                CLGarageCarModel carModel = activity.carModel;
                CLGarageCarModel newModel;
                // An existing car keeps its id, car number, number type and the details this
                // screen does not edit: engine number, VIN, registration data, order time, sort
                // priority and remark. Only the series, model, brand, image and mileage come from
                // the activity.
                if (carModel != null) {
                    String id = carModel.getId();
                    String carNumber = carModel.getCarNumber();
                    CarNumberType carNumberType = carModel.getCarNumberType();
                    String seriesId = activity.seriesId;
                    String seriesName = activity.seriesName;
                    String modelId = activity.modelId;
                    String modelName = activity.modelName;
                    String brandName = activity.brandName;
                    String brandLogo = activity.brandLogo;
                    String carImageUrl = activity.carImageUrl;
                    String engineNumber = carModel.getEngineNumber();
                    String vin = carModel.getVin();
                    String vehicleRegisterCertificateNumber = carModel.getVehicleRegisterCertificateNumber();
                    Long vehicleLicenseRegisterDate = carModel.getVehicleLicenseRegisterDate();
                    Long orderTime = carModel.getOrderTime();
                    Integer sortPriority = carModel.getSortPriority();
                    String remark = carModel.getRemark();
                    EditText mileageEditText = activity.mileageEditText;
                    if (mileageEditText == null) {
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("mileageEditText");
                        throw null;
                    }
                    // Mileage is passed through exactly as typed in this branch, so an empty field
                    // yields an empty string, unlike the new-car branch below.
                    String mileage = mileageEditText.getText().toString();
                    newModel = new CLGarageCarModel(id, carNumber, carNumberType, seriesId, seriesName, modelId, modelName, brandName, brandLogo, carImageUrl, engineNumber, vin, vehicleRegisterCertificateNumber, vehicleLicenseRegisterDate, orderTime, sortPriority, remark, mileage);
                } else {
                    // Without a prior model the car is built from scratch: an empty-string id, the
                    // car number from the input view, the number type held by the activity, and
                    // nulls for every field this screen does not collect.
                    CLGarageCarNumberInputView inputView = activity.carNumberInputView;
                    if (inputView == null) {
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("carNumberInputView");
                        throw null;
                    }
                    String carNumber = inputView.getInputCarNumber();
                    CarNumberType carNumberType = activity.carNumberType;
                    String seriesId = activity.seriesId;
                    String seriesName = activity.seriesName;
                    String modelId = activity.modelId;
                    String modelName = activity.modelName;
                    String brandName = activity.brandName;
                    String brandLogo = activity.brandLogo;
                    String carImageUrl = activity.carImageUrl;
                    EditText mileageEditText = activity.mileageEditText;
                    if (mileageEditText == null) {
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("mileageEditText");
                        throw null;
                    }
                    String mileage = mileageEditText.getText().toString();
                    // When StringsKt.k returns true for the text, null is stored in place of the
                    // mileage string.
                    String mileageOrNull = kotlin.text.StringsKt.k(mileage) ? null : mileage;
                    newModel = new CLGarageCarModel("", carNumber, carNumberType, seriesId, seriesName, modelId, modelName, brandName, brandLogo, carImageUrl, null, null, null, null, null, null, null, mileageOrNull);
                }
                // The same edit-mode test that chose whether to validate the number now chooses
                // the target LiveData: editCarModel for edits, addCarModel for new cars.
                boolean isEditing = activity.isEditMode();
                GarageViewModel garageViewModel = activity.garageViewModel;
                if (isEditing) {
                    if (garageViewModel == null) {
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("garageViewModel");
                        throw null;
                    }
                    kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(newModel, "model");
                    // requestStatus is set before the model is posted, so its observers are
                    // notified first; the add path below uses the same RequestStatus(null, 1)
                    // value.
                    garageViewModel.requestStatus.setValue(new RequestStatus(null, 1));
                    garageViewModel.editCarModel.setValue(newModel);
                } else {
                    if (garageViewModel == null) {
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("garageViewModel");
                        throw null;
                    }
                    kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(newModel, "model");
                    garageViewModel.requestStatus.setValue(new RequestStatus(null, 1));
                    garageViewModel.addCarModel.setValue(newModel);
                }
                return;
            default:
                // Kinds outside 0 to 3 throw a NullPointerException.
                throw null;
        }
    }
}
