/*
 * Watches key presses in the top-up phone field.
 */
package app.carservice.topup;

import android.view.KeyEvent;
import android.view.View;

public final class PhoneNumberKeyListener implements View.OnKeyListener {

    public final TelephoneTopUpFragment fragment;

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // deleting a masked number clears the whole field
        if (keyCode == KeyEvent.KEYCODE_DEL && fragment.phoneNumberEditText.getText().toString().contains("*")) {
            fragment.phoneNumberEditText.setText("");
        }
        // Returning false lets the delete key keep its normal editing effect.
        return false;
    }

    public PhoneNumberKeyListener(TelephoneTopUpFragment fragment) {
        this.fragment = fragment;
    }

}
