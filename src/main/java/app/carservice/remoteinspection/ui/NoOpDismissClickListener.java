/*
 * Shared stateless dialog button handler. It ignores which button was pressed and only dismisses
 * the dialog; use the static instance rather than new objects.
 */
package app.carservice.remoteinspection.ui;

import android.content.DialogInterface;

public final class NoOpDismissClickListener implements DialogInterface.OnClickListener {
  public static final NoOpDismissClickListener instance = new NoOpDismissClickListener();

  @Override public final void onClick(DialogInterface dialog, int which) {
    String[] strArr = TakeCarInspectionPaymentFragment.IMAGE_KEYS;
    dialog.dismiss();
  }
}
