/*
 * A dialog button handler that closes the dialog and empties the phone number field, if that field
 * exists, so that a different number can be typed.
 */
package app.login;

import android.content.DialogInterface;

import com.dratetia.libraries.login.PhoneNumberActivity;

public final class ClearPhoneDialogListener implements DialogInterface.OnClickListener {
    public final PhoneNumberActivity activity;

    public ClearPhoneDialogListener(PhoneNumberActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (activity.phoneEditText != null) {
            activity.phoneEditText.setText("");
        }
    }
}
