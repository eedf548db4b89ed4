/*
 * Payment callback for the submit-order screen. Cancel is ignored, and an error shows a
 * PayFailedDialog. Success opens the order's URL page through the courier service and closes the
 * screen.
 */
package app.order.submit;

import androidx.fragment.app.FragmentManager;

import clbc.pay.callback.PaymentCallbackAdapter;

import order.pay.dialog.PayFailedDialog;

import cn.branonex.clbussinesscommon.ui.order.ClSubmitOrderActivity;

import com.dratetia.support.courier.AppCourierClient;

import org.jetbrains.annotations.Nullable;

import app.support.base.update.AppUtils;

import app.router.CourierRouter;

public final class SubmitOrderPayCallback extends PaymentCallbackAdapter {
    public final ClSubmitOrderActivity activity;

    public SubmitOrderPayCallback(ClSubmitOrderActivity clSubmitOrderActivity) {
        this.activity = clSubmitOrderActivity;
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onError(int i, @Nullable String message) {
        // Callbacks can arrive after the screen is gone, and showing a fragment dialog then would
        // use a dead FragmentManager. Both this path and onSuccess therefore return early.
        if (AppUtils.isActivityDestroyed(this.activity)) {
            return;
        }
        PayFailedDialog payFailedDialog = new PayFailedDialog();
        FragmentManager supportFragmentManager = this.activity.getSupportFragmentManager();
        payFailedDialog.showDialog(supportFragmentManager);
    }

    @Override
    public void onSuccess() {
        if (AppUtils.isActivityDestroyed(this.activity)) {
            return;
        }
        AppCourierClient appCourierClient = CourierRouter.instance.getService(AppCourierClient.class);
        // If no AppCourierClient service is registered, the page is skipped, but the activity
        // still finishes.
        if (appCourierClient != null) {
            appCourierClient.openUrl(this.activity, this.activity.orderId, "");
        }
        this.activity.finish();
    }
}
