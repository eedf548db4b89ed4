/*
 * View click handler that dismisses the dialog it was built with and ignores the clicked view.
 */
package app.inspection.mandate;

import android.app.Dialog;
import android.view.View;

public final class DismissClickListener implements View.OnClickListener {
  public final Dialog dialog;

  public DismissClickListener(Dialog dialog) {
    this.dialog = dialog;
  }

  @Override public final void onClick(View v) {
    dialog.dismiss();
  }
}
