/*
 * Closes the prize dialog when its close icon is tapped; the state-loss variant means a tap after
 * state is saved still closes it without an exception.
 */
package app.carservice.checkout.ui;

import android.view.View;

// Lambda OnClickListener for PrizeDialogFragment
public final class PrizeDismissClickListener implements View.OnClickListener {
  public final PrizeDialogFragment prizeDialog;

  @Override
  public final void onClick(View view) {
    this.prizeDialog.dismissAllowingStateLoss();
  }

  public PrizeDismissClickListener(PrizeDialogFragment prizeDialog) {
    this.prizeDialog = prizeDialog;
  }
}
