/*
 * Click handler on the mandate completion page that shows an ExpressLogisticsDialog for the
 * fragment's orderDetail, using the fragment's FragmentManager. orderDetail must be set before the
 * click; if it is still null, a Kotlin UninitializedPropertyAccessException naming orderDetail is
 * thrown.
 */
package app.inspection.mandate;

import android.view.View;

import app.carservice.checkout.ui.ExpressLogisticsDialog;
import app.carservice.model.RefundOrder;

import kotlin.jvm.internal.Intrinsics;

public final class OrderDetailClickListener implements View.OnClickListener {
  public final MandateCompleteFragment fragment;

  public OrderDetailClickListener(MandateCompleteFragment fragment) {
    this.fragment = fragment;
  }

  @Override public final void onClick(View v) {
    MandateCompleteFragment fragment = this.fragment;
    RefundOrder orderDetail1 = fragment.orderDetail;
    if (orderDetail1 == null) {
      Intrinsics.throwUninitializedPropertyAccessException("orderDetail");
      throw null;
    }
    ExpressLogisticsDialog.newInstance(orderDetail1).showIfNotAdded(fragment.getFragmentManager());
  }
}
