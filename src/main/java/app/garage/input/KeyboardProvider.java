/*
 * A zero-argument Kotlin function that builds a new CarNumberKeyboard on the input view's context
 * each time it is invoked. It wires the keyboard's province callback to a ProvinceSelectedHandler,
 * which reaches the input view back through this provider's inputView field.
 */
package app.garage.input;

import app.garage.carlist.CarNumberKeyboard;

import com.dratetia.module.garage.ui.widget.CLGarageCarNumberInputView;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class KeyboardProvider extends Lambda<CarNumberKeyboard> implements Function0<CarNumberKeyboard> {

    public final CLGarageCarNumberInputView inputView;

    public KeyboardProvider(CLGarageCarNumberInputView inputView) {
        // Arity 0 matches the Function0 interface this class implements.
        super(0);
        this.inputView = inputView;
    }

    @Override
    public final CarNumberKeyboard invoke() {
        CarNumberKeyboard carNumberKeyboard = new CarNumberKeyboard(this.inputView.getContext());
        carNumberKeyboard.provinceSelectCallback = new ProvinceSelectedHandler(this);
        return carNumberKeyboard;
    }
}
