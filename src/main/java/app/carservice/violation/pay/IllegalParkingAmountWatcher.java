package app.carservice.violation.pay;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.dratetia.module.carservice.ui.activity.violation_pay.CLCSFillIllegalParkingInfoActivity;

/**
 * The ticket amount on the illegal-parking form: the currency sign shows beside it once an
 * amount is typed.
 */
public final class IllegalParkingAmountWatcher implements TextWatcher {
    public final CLCSFillIllegalParkingInfoActivity activity;

    public IllegalParkingAmountWatcher(CLCSFillIllegalParkingInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        activity.currencySymbolText.setVisibility(TextUtils.isEmpty(s) ? View.INVISIBLE : View.VISIBLE);
    }
}
