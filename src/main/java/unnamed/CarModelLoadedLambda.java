/*
 * Takes a loaded CarModel and acts on an EditCarActivity, with the constructor's id choosing one
 * of two behaviors. Id 0 fills the edit screen from the car: it maps the plate type onto the
 * garage module's plate type, splits the plate across the province label and the number field and
 * locks both, then fills engine number, VIN, register date, series and model and enables saving
 * and deleting. Id 1 may post an EventAddCarModel on the default EventBus and then finishes the
 * activity.
 */
package unnamed;

import android.view.MenuItem;
import android.widget.EditText;
import android.widget.TextView;

import app.carevent.EventAddCarModel;
import app.common.DateFormatter;

import com.dratetia.rentaria.activity.car.EditCarActivity;
import com.dratetia.rentaria.model.CarModel;
import com.dratetia.rentaria.model.CarNumberType;
import com.dratetia.module.garage.ui.widget.CLGarageCarNumberInputView;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;

import org.greenrobot.eventbus.EventBus;

import java.util.Objects;

/**
 * target must be an EditCarActivity for both ids. Any id other than 0 or 1 makes invoke throw a
 * NullPointerException.
 */
public final class CarModelLoadedLambda extends Lambda<Unit> implements Function1<CarModel, Unit> {
    public final int id;
    public final Object target;

    public CarModelLoadedLambda(int i, Object obj) {
        super(1);
        this.id = i;
        this.target = obj;
    }

    @Override
    public final Unit invoke(CarModel carModel) {
        int i = this.id;
        if (i == 0) {
            CarModel carModel2 = carModel;
            Intrinsics.checkNotNullParameter(carModel2, "it");
            EditCarActivity editCarActivity = (EditCarActivity) this.target;
            editCarActivity.car = carModel2;
            CLGarageCarNumberInputView carNumberInputView = editCarActivity.getCarNumberInputView();
            String carNumber = carModel2.getCarNumber();
            CarNumberType carNumberType = carModel2.getCarNumberType();
            com.dratetia.module.garage.model.CarNumberType garageNumberType;
            // The app's plate types are singleton objects compared by equality and mapped
            // one-to-one onto the garage module's enum. A type outside these five throws
            // NoWhenBranchMatchedException.
            if (Intrinsics.areEqual(carNumberType, CarNumberType.Small.INSTANCE)) {
                garageNumberType = com.dratetia.module.garage.model.CarNumberType.Small;
            } else if (Intrinsics.areEqual(carNumberType, CarNumberType.Large.INSTANCE)) {
                garageNumberType = com.dratetia.module.garage.model.CarNumberType.Large;
            } else if (Intrinsics.areEqual(carNumberType, CarNumberType.Training.INSTANCE)) {
                garageNumberType = com.dratetia.module.garage.model.CarNumberType.Training;
            } else if (Intrinsics.areEqual(carNumberType, CarNumberType.HongKong.INSTANCE)) {
                garageNumberType = com.dratetia.module.garage.model.CarNumberType.HongKong;
            } else {
                if (!Intrinsics.areEqual(carNumberType, CarNumberType.Macao.INSTANCE)) {
                    throw new NoWhenBranchMatchedException();
                }
                garageNumberType = com.dratetia.module.garage.model.CarNumberType.Macao;
            }
            Objects.requireNonNull(carNumberInputView);
            carNumberInputView.setCarNumberType(garageNumberType);
            EditText plateEditText;
            String plateText;
            // Small and Large plates put everything after the first character into the number
            // field. Training, HongKong and Macao plates also drop the last two characters. With a
            // nine-character number, Small shows characters 2 to 9 and Training shows characters 2
            // to 7.
            if (garageNumberType != com.dratetia.module.garage.model.CarNumberType.Training
                    && garageNumberType != com.dratetia.module.garage.model.CarNumberType.Macao
                    && garageNumberType != com.dratetia.module.garage.model.CarNumberType.HongKong) {
                plateEditText = carNumberInputView.carPlateNumberEditText;
                if (plateEditText == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("carPlateNumberEditText");
                    throw null;
                }
                plateText = carNumber.substring(1);
            } else {
                plateEditText = carNumberInputView.carPlateNumberEditText;
                if (plateEditText == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("carPlateNumberEditText");
                    throw null;
                }
                // carNumber must be non-null, with at least one character for the branch above and
                // at least three here, or substring throws.
                plateText = carNumber.substring(1, carNumber.length() - 2);
            }
            plateEditText.setText(plateText);
            TextView provinceTextView = carNumberInputView.provinceAbbreviationTextView;
            if (provinceTextView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("provinceAbbreviationTextView");
                throw null;
            }
            // The first character goes to the province label, so the label and the number field
            // together show the stored plate minus any suffix dropped above.
            provinceTextView.setText(carNumber.substring(0, 1));
            TextView provinceTextView2 = carNumberInputView.provinceAbbreviationTextView;
            if (provinceTextView2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("provinceAbbreviationTextView");
                throw null;
            }
            // Locks the plate. The province label stops taking clicks, the number field can no
            // longer take focus by key or touch, and the plate type can no longer be changed.
            provinceTextView2.setClickable(false);
            EditText plateEditText2 = carNumberInputView.carPlateNumberEditText;
            if (plateEditText2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("carPlateNumberEditText");
                throw null;
            }
            plateEditText2.setFocusable(false);
            EditText plateEditText3 = carNumberInputView.carPlateNumberEditText;
            if (plateEditText3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("carPlateNumberEditText");
                throw null;
            }
            plateEditText3.setFocusableInTouchMode(false);
            carNumberInputView.setTypeSettable(false);
            editCarActivity.getCarTypeTextView().setText(carModel2.getCarNumberType().getTypeName());
            // An engine number equal to the sentinel string is shown as a fixed placeholder text
            // instead of the raw value.
            editCarActivity.getEngineNumberEditText().setText(Intrinsics.areEqual(carModel2.getEngineNumber(), "*NOECODE*") ? "无" : carModel2.getEngineNumber());
            editCarActivity.getVinEditText().setText(carModel2.getVin());
            // A null or zero register date leaves lastUpdateTime and the date view untouched. Any
            // other value is kept and passed to DateFormatter.formatSeconds with a year-month
            // pattern.
            if (!(carModel2.getRegisterDate() == null || carModel2.getRegisterDate().longValue() == 0)) {
                editCarActivity.lastUpdateTime = carModel2.getRegisterDate();
                editCarActivity.getRegisterDateView().setText(DateFormatter.formatSeconds(Long.valueOf(editCarActivity.lastUpdateTime), "yyyy年MM月"));
            }
            // carType and serialNumber hold the series and model ids. EditCarButtonClickListener
            // id 2 opens the model list only when carType is non-blank.
            editCarActivity.carType = carModel2.getSeriesId();
            editCarActivity.serialNumber = carModel2.getModelId();
            TextView serialView2 = editCarActivity.getSerialView();
            String seriesName = carModel2.getSeriesName();
            if (seriesName == null) {
                seriesName = "";
            }
            serialView2.setText(seriesName);
            TextView modelView2 = editCarActivity.getModelView();
            String modelName = carModel2.getModelName();
            modelView2.setText(modelName != null ? modelName : "");
            String modelName2 = carModel2.getModelName();
            // isModified is true exactly when the car already has a non-blank model name. Id 1
            // reads it to decide whether to post an event.
            editCarActivity.isModified = !(modelName2 == null || StringsKt.isBlank(modelName2));
            // saveMenuItem must already be initialized. If it is null, the uninitialized-property
            // exception is thrown before the delete view is enabled.
            MenuItem menuItem = editCarActivity.saveMenuItem;
            if (menuItem != null) {
                menuItem.setEnabled(true);
                editCarActivity.getDeleteTextView().setEnabled(true);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("saveMenuItem");
                throw null;
            }
        } else if (i == 1) {
            Intrinsics.checkNotNullParameter((CarModel) carModel, "it");
            EditCarActivity editCarActivity2 = (EditCarActivity) this.target;
            // The event is posted only when isModified is false and registerDate is non-blank. For
            // example, a car loaded with no model name, followed by a model picked through
            // CarSelectResultCallback id 1, posts the event. The activity finishes in every case.
            if (!editCarActivity2.isModified) {
                String str = editCarActivity2.registerDate;
                if (!(str == null || StringsKt.isBlank(str))) {
                    // serialNumber is read when the event is posted, so the event carries the
                    // model id that was last loaded or picked.
                    EventBus.getDefault().post(new EventAddCarModel(((EditCarActivity) this.target).serialNumber));
                }
            }
            ((EditCarActivity) this.target).finish();
        } else {
            throw null;
        }
        return Unit.INSTANCE;
    }
}
