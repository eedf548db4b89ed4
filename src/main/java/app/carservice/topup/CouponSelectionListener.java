/*
 * Stores the coupon the user picks as the fragment's priceBreakdown and redraws the subtotal with
 * it.
 */
package app.carservice.topup;

import com.dratetia.module.carservice.widget.CLCSPreferentialView;

import app.carservice.model.PriceBreakdown;

public final class CouponSelectionListener implements CLCSPreferentialView.OnPreferentialSelectedListener {

    public final TelephoneTopUpFragment fragment;

    @Override
    public void onSelected(PriceBreakdown breakdown) {
        fragment.priceBreakdown = breakdown;
        // The breakdown is kept even with no order selected; only the subtotal refresh waits for a
        // selected order.
        if (fragment.selectedOrder != null) {
            fragment.subtotalView.bindSubtotal(breakdown, null);
        }
    }

    public CouponSelectionListener(TelephoneTopUpFragment fragment) {
        this.fragment = fragment;
    }

}
