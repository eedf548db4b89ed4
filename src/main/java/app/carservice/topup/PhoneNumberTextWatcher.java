/*
 * Reformats the top-up phone number as the user types and controls the clear button, city text and
 * pay options from its length.
 */
package app.carservice.topup;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

public class PhoneNumberTextWatcher implements TextWatcher {

    public final TelephoneTopUpFragment fragment;

    public PhoneNumberTextWatcher(TelephoneTopUpFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        String phoneNumber = s.toString();
        // Keeps the cursor at the end, since the reformatting below replaces the whole text.
        fragment.phoneNumberEditText.setSelection(phoneNumber.length());
        if (!TextUtils.isEmpty(phoneNumber)) {

            fragment.clearButton.setVisibility(View.VISIBLE);

            phoneNumber = phoneNumber.replace(" ", "");

            // setText below calls this method again. Stripping spaces then gives back the stored
            // number, so this early return stops the loop. Masked text is never reformatted.
            if (phoneNumber.equals(fragment.phoneNumber)
                    || phoneNumber.contains("*")) {
                return;
            }

            fragment.phoneNumber = phoneNumber;

            String formatPhoneNumber = "";
            if (!TextUtils.isEmpty(phoneNumber)) {
                // Example: "13812" becomes "138 12", and "13812345678" becomes "138 1234 5678".
                // Input made only of spaces strips down to empty and is set as empty text.
                if (phoneNumber.length() < 4) {
                    formatPhoneNumber = phoneNumber;
                } else {
                    StringBuilder builder = new StringBuilder("");
                    builder.setLength(0);
                    builder.append(phoneNumber, 0, 3).append(" ");
                    final int len = phoneNumber.length();
                    if (len < 8) {
                        builder.append(phoneNumber.substring(3));
                    } else {
                        builder.append(phoneNumber, 3, 7).append(" ");
                        builder.append(phoneNumber.substring(7));
                    }
                    formatPhoneNumber = builder.toString();
                }
            }

            fragment.phoneNumberEditText.setText(formatPhoneNumber);
            // Only a full 11-digit number loads the carrier info. Any other length falls through
            // to clear the city and disable paying.
            if (fragment.phoneNumber.length() == 11) {
                fragment.loadIspInfo();
                return;
            }
        } else {
            // INVISIBLE hides the button but keeps its layout space.
            fragment.clearButton.setVisibility(View.INVISIBLE);
        }
        fragment.belongCityTextView.setText("");
        TelephoneTopUpFragment.setPayOptionEnabled(fragment, false);
    }

}
