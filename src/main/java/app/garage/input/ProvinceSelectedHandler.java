/*
 * Reacts to a province pick on the car-number keyboard by writing the chosen abbreviation into the
 * input view's province text view. If the plate number field is still blank, it focuses that field
 * and, 100 ms later, asks the InputMethodManager to show the soft keyboard for it. The view is
 * always reached through the owning KeyboardProvider's inputView.
 */
package app.garage.input;

import android.os.Handler;
import android.text.Editable;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import app.garage.carlist.CarNumberKeyboard;

import com.dratetia.module.garage.ui.widget.CLGarageCarNumberInputView;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class ProvinceSelectedHandler implements CarNumberKeyboard.ProvinceSelectCallback {

    public final KeyboardProvider inputHost;

    public ProvinceSelectedHandler(KeyboardProvider inputHost) {
        this.inputHost = inputHost;
    }

    @Override
    public final void onProvinceSelected(String str) {
        CLGarageCarNumberInputView inputView = this.inputHost.inputView;
        TextView provinceAbbreviationTextView = inputView.provinceAbbreviationTextView;
        // provinceAbbreviationTextView is a late-initialized property, so a pick before it is
        // assigned throws UninitializedPropertyAccessException; the throw null after it is never
        // reached.
        if (provinceAbbreviationTextView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("provinceAbbreviationTextView");
            throw null;
        }
        provinceAbbreviationTextView.setText(str);
        Editable text = inputView.carPlateNumberEditText.getText();
        Intrinsics.checkNotNullExpressionValue(text, "carPlateNumberEditText.text");
        // isBlank also treats whitespace-only text as empty, so a plate field of spaces is
        // refocused too.
        if (StringsKt.isBlank(text)) {
            this.inputHost.inputView.carPlateNumberEditText.requestFocus();
            // getHandler() is null when the view is not attached to a window, and then the soft
            // keyboard is never requested.
            Handler handler = this.inputHost.inputView.getHandler();
            if (handler != null) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public final void run() {
                        CLGarageCarNumberInputView inputView = ProvinceSelectedHandler.this.inputHost.inputView;
                        EditText carPlateNumberEditText = inputView.carPlateNumberEditText;
                        Object systemService = inputView.getContext().getSystemService("input_method");
                        // Any service that is not an InputMethodManager is treated like a missing
                        // one, and nothing is shown.
                        if (!(systemService instanceof InputMethodManager)) {
                            systemService = null;
                        }
                        InputMethodManager inputMethodManager = (InputMethodManager) systemService;
                        if (inputMethodManager != null) {
                            // Flag 1 is InputMethodManager.SHOW_IMPLICIT.
                            inputMethodManager.showSoftInput(carPlateNumberEditText, 1);
                        }
                    }
                }, 100L);
            }
        }
    }
}
