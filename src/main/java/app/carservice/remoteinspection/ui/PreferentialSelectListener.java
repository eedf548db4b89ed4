/*
 * Takes the PriceBreakdown chosen in a CLCSPreferentialView, records it as the fragment's
 * couponInfo, and redraws the subtotal view from it.
 */
package app.carservice.remoteinspection.ui;

import com.dratetia.module.carservice.widget.CLCSPreferentialView;

import app.carservice.model.PriceBreakdown;

public final class PreferentialSelectListener implements CLCSPreferentialView.OnPreferentialSelectedListener {
  public final TakeCarInspectionPaymentFragment owner;

  public PreferentialSelectListener(
      TakeCarInspectionPaymentFragment owner) {
    this.owner = owner;
  }

  @Override public final void onSelected(PriceBreakdown priceBreakdown) {
    TakeCarInspectionPaymentFragment owner1 = this.owner;
    owner1.couponInfo = priceBreakdown;
    // couponInfo is written first, so the fragment's state already matches what the subtotal
    // shows. The second argument is passed as null.
    owner1.subtotalView.bindSubtotal(priceBreakdown, null);
  }
}
