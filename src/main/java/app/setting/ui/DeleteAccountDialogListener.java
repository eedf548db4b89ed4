/*
 * Handles a delete-account dialog button by calling the activity's static
 * showDeleteConfirmFragment; the button index is ignored, so every button this listener is
 * attached to leads to the confirm fragment.
 */
package app.setting.ui;

import android.content.DialogInterface;

import com.dratetia.rentaria.activity.setting.DeleteAccountActivity;

public final class DeleteAccountDialogListener implements DialogInterface.OnClickListener {
    public final DeleteAccountActivity activity;

    public DeleteAccountDialogListener(DeleteAccountActivity deleteAccountActivity) {
        this.activity = deleteAccountActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        DeleteAccountActivity.showDeleteConfirmFragment(this.activity);
    }
}
