/*
 * Wraps the payment fragment as a DoubleNumberPickerDialog.OnPickedListener; the class keeps that
 * reference and overrides no method.
 */
package app.carservice.remoteinspection.ui;

import app.carservice.checkout.ui.DoubleNumberPickerDialog;

public final class PageCallback implements DoubleNumberPickerDialog.OnPickedListener {
  public final TakeCarInspectionPaymentFragment owner;

  public PageCallback(TakeCarInspectionPaymentFragment owner) {
    this.owner = owner;
  }
}
