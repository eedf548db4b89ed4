/*
 * On click, asks the router's AppCourierClient service to open the prize's URL in the dialog's
 * context with an empty extra argument. It then dismisses the dialog, allowing state loss so that
 * closing still works after state was saved.
 */
package app.carservice.checkout.ui;

import android.view.View;

import com.dratetia.support.courier.AppCourierClient;

import app.router.CourierRouter;

public final class OpenUrlClickListener implements View.OnClickListener {

    public final PrizeDialogFragment dialog;

    public OpenUrlClickListener(PrizeDialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        CourierRouter.instance.getService(AppCourierClient.class).openUrl(dialog.getContext(), dialog.prize.getUrl(), "");
        dialog.dismissAllowingStateLoss();
    }
}
