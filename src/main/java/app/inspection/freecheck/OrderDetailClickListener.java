/*
 * On tap, builds an ExpressLogisticsDialog from CheckInProgressFragment's orderDetail. It shows
 * the dialog with showIfNotAdded on the fragment's FragmentManager, not on its child manager.
 */
package app.inspection.freecheck;

import android.view.View;

import app.carservice.checkout.ui.ExpressLogisticsDialog;

public final class OrderDetailClickListener implements View.OnClickListener {
    public final CheckInProgressFragment fragment;

    @Override
    public final void onClick(View view) {
        CheckInProgressFragment checkInProgressFragment = this.fragment;
        ExpressLogisticsDialog.newInstance(checkInProgressFragment.orderDetail).showIfNotAdded(checkInProgressFragment.getFragmentManager());
    }

    public OrderDetailClickListener(CheckInProgressFragment checkInProgressFragment) {
        this.fragment = checkInProgressFragment;
    }
}
