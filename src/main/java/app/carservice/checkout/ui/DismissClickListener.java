/*
 * Click handler that closes its ExpressLogisticsDialog with dismissAllowingStateLoss, so the close
 * still goes through after the host's state has been saved.
 */
package app.carservice.checkout.ui;

import android.view.View;

public final class DismissClickListener implements View.OnClickListener {

    public final ExpressLogisticsDialog dialog;

    public DismissClickListener(ExpressLogisticsDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View button) {
        dialog.dismissAllowingStateLoss();
    }
}
