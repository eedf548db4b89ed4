/*
 * Opens a dialog listing plate types on the add-car screen and applies the pick. The dialog shows
 * five fixed types through an ArrayAdapter whose rows display each type's readable name. Tapping a
 * row stores the type on the activity, updates the type label and switches the garage plate-input
 * widget to the matching garage type. Choosing the type that is already set changes nothing.
 */
package app.violation.car;

import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.dratetia.rentaria.R;
import com.dratetia.rentaria.activity.car.AddCarActivity;
import com.dratetia.rentaria.model.CarNumberType;
import com.dratetia.module.garage.ui.widget.CLGarageCarNumberInputView;

import java.util.List;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 车牌号类型选取点击监听器
 */
public final class CarNumberTypeClickListener implements View.OnClickListener {

    public final AddCarActivity activity;

    public CarNumberTypeClickListener(AddCarActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // The list is built fresh on each click, and its order is the row order, so the dialog's
        // which index maps straight back into it.
        final List<CarNumberType> types = kotlin.collections.CollectionsKt.listOf(new CarNumberType[]{
                CarNumberType.Small.INSTANCE,
                CarNumberType.Large.INSTANCE,
                CarNumberType.Training.INSTANCE,
                CarNumberType.HongKong.INSTANCE,
                CarNumberType.Macao.INSTANCE
        });
        new AlertDialog.Builder(activity)
                .setAdapter(
                        new ArrayAdapter<CarNumberType>(activity, android.R.layout.simple_list_item_1, android.R.id.text1, types) {
                            @NotNull
                            @Override
                            public View getView(int w, @Nullable View old, @NotNull ViewGroup s) {
                                // The base ArrayAdapter binds the item's toString() into text1.
                                // That text is overwritten below with getTypeName().
                                View view = super.getView(w, old, s);

                                // A null item keeps the default text instead of failing.
                                CarNumberType item = getItem(w);
                                if (item != null) {
                                    TextView textView = view.findViewById(android.R.id.text1);
                                    textView.setText(item.getTypeName());
                                }

                                return view;
                            }
                        },
                        new DialogInterface.OnClickListener() {
                            @Override
                            public final void onClick(DialogInterface dialog, int which) {
                                // which is the tapped row's position: 0 is Small and 3 is
                                // HongKong.
                                CarNumberType type = types.get(which);
                                // Re-picking the current type is a no-op: the field, label and
                                // input widget are left alone.
                                if (!Intrinsics.areEqual(activity.carNumberType, type)) {
                                    activity.carNumberType = type;
                                    ((TextView) activity.findViewById(R.id.car_number_car_type)).setText(type.getTypeName());
                                    // The field was just assigned, so the mapping below always
                                    // sees the picked type.
                                    CLGarageCarNumberInputView carNumberInputView = activity.getCarNumberInputView();
                                    CarNumberType carNumberType = activity.carNumberType;
                                    com.dratetia.module.garage.model.CarNumberType garageCarNumberType;
                                    // The app-side types are singletons compared with equals. Each
                                    // one maps to the garage module's constant of the same name.
                                    if (Intrinsics.areEqual(carNumberType, CarNumberType.Small.INSTANCE)) {
                                        garageCarNumberType = com.dratetia.module.garage.model.CarNumberType.Small;
                                    } else if (Intrinsics.areEqual(carNumberType, CarNumberType.Large.INSTANCE)) {
                                        garageCarNumberType = com.dratetia.module.garage.model.CarNumberType.Large;
                                    } else if (Intrinsics.areEqual(carNumberType, CarNumberType.Training.INSTANCE)) {
                                        garageCarNumberType = com.dratetia.module.garage.model.CarNumberType.Training;
                                    } else if (Intrinsics.areEqual(carNumberType, CarNumberType.HongKong.INSTANCE)) {
                                        garageCarNumberType = com.dratetia.module.garage.model.CarNumberType.HongKong;
                                    } else if (Intrinsics.areEqual(carNumberType, CarNumberType.Macao.INSTANCE)) {
                                        garageCarNumberType = com.dratetia.module.garage.model.CarNumberType.Macao;
                                    } else {
                                        // This cannot be reached for the five listed types. It
                                        // fires only if a type outside this mapping has been
                                        // stored.
                                        throw new NoWhenBranchMatchedException();
                                    }
                                    // Tells the plate-input widget about the new type so its input
                                    // matches the label.
                                    carNumberInputView.setCarNumberType(garageCarNumberType);
                                }
                            }
                        }
                )
                .show();

    }

}
