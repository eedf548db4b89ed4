/*
 * View click handler bound to one Dialog at construction. A click dismisses that dialog and does
 * nothing with the view passed in.
 */
package app.carservice.remoteinspection.ui;

import android.app.Dialog;
import android.view.View;

public final class CloseDialogClickListener implements View.OnClickListener {
  public final Dialog dialog;

  public CloseDialogClickListener(Dialog dialog) {
    this.dialog = dialog;
  }

  @Override public final void onClick(View v) {
    Dialog dialog = this.dialog;
    String[] strArr = TakeCarInspectionPaymentFragment.IMAGE_KEYS;
    dialog.dismiss();
  }
}
