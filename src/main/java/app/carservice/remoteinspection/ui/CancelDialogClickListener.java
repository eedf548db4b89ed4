/*
 * Shared stateless handler for a dialog button that cancels the dialog; the one static instance
 * serves every caller.
 */
package app.carservice.remoteinspection.ui;

import android.content.DialogInterface;

public final class CancelDialogClickListener implements DialogInterface.OnClickListener {
  public static final CancelDialogClickListener instance = new CancelDialogClickListener();

  @Override public final void onClick(DialogInterface dialog, int which) {
    int i = TakeCarFragment.NO_FLAG;
    dialog.cancel();
  }
}
