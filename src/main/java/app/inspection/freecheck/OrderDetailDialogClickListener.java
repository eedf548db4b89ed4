/*
 * On tap, opens an ExpressLogisticsDialog for FreeCheckCompleteFragment's order, shown with
 * showIfNotAdded on the fragment's child FragmentManager.
 */
package app.inspection.freecheck;

import android.view.View;

import app.carservice.checkout.ui.ExpressLogisticsDialog;
import app.carservice.model.RefundOrder;
import kotlin.jvm.internal.Intrinsics;

public final class OrderDetailDialogClickListener implements View.OnClickListener {
    public final FreeCheckCompleteFragment fragment;

    @Override
    public final void onClick(View view) {
        FreeCheckCompleteFragment freeCheckCompleteFragment = this.fragment;
        RefundOrder orderDetail = freeCheckCompleteFragment.orderDetail;
        // orderDetail must be set before any click. If it is still null, the click throws an
        // uninitialized-property exception naming orderDetail, and the throw null after it is
        // never reached.
        if (orderDetail == null) {
            Intrinsics.throwUninitializedPropertyAccessException("orderDetail");
            throw null;
        }
        ExpressLogisticsDialog.newInstance(orderDetail).showIfNotAdded(freeCheckCompleteFragment.getChildFragmentManager());
    }

    public OrderDetailDialogClickListener(FreeCheckCompleteFragment freeCheckCompleteFragment) {
        this.fragment = freeCheckCompleteFragment;
    }
}
