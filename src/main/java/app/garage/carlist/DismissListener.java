/*
 * Stateless dialog button handler that dismisses the dialog and skips a null one, so a single
 * INSTANCE can serve any dialog.
 */
package app.garage.carlist;

import android.content.DialogInterface;

public final class DismissListener implements DialogInterface.OnClickListener {
    public static final DismissListener INSTANCE = new DismissListener();

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        if (dialogInterface != null) {
            dialogInterface.dismiss();
        }
    }
}
