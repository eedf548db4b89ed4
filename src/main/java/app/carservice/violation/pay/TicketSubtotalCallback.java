/*
 * Listener for the subtotal view that drives the pay action. onRefresh clears the old order number
 * and checks login. It then either uploads a pending ticket photo, whose callback submits on
 * success, or submits straight away. onPaymentResult stores the returned order number, and onBound
 * refreshes whether paying is enabled.
 */
package app.carservice.violation.pay;

import android.text.TextUtils;

import app.carservice.model.OrderPayment;
import app.carservice.util.PhotoUploadApi;
import app.common.util.AppUtils;
import app.converter.ServiceLocator;

import com.dratetia.module.carservice.ui.activity.violation_pay.TicketPaymentOrderActivity;
import com.dratetia.module.carservice.widget.CLCSSubtotalView;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class TicketSubtotalCallback implements CLCSSubtotalView.SubtotalListener {

    public final TicketPaymentOrderActivity activity;

    public TicketSubtotalCallback(TicketPaymentOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPaymentResult(OrderPayment orderPayment) {
        if (orderPayment.getOrderInfo() != null) {
            activity.orderNumber = orderPayment.getOrderInfo().getOrderNumber();
        }
    }

    @Override
    public void onRefresh() {
        // Cleared first so that only an order number delivered by this attempt's onPaymentResult
        // can remain.
        activity.orderNumber = null;
        if (activity.checkLogin()) {
            AppUtils.logEvent(activity, "582_fadanma", "支付");
            if (!TextUtils.isEmpty(activity.ticketTakePhoto)) {
                activity.presenter.showLoading("正在上传图片");
                // The photo is compressed to bytes and sent as multipart form data;
                // PhotoUploadCallback submits the payment only after a successful upload.
                RequestBody body = RequestBody.create(MediaType.parse("multipart/form-data"), AppUtils.compressImageToBytes(activity.ticketTakePhoto));
                ServiceLocator.create(PhotoUploadApi.class).uploadPhoto(1, body).enqueue(new PhotoUploadCallback(activity));
            } else {
                TicketPaymentOrderActivity.submitPayment(activity);
            }
        }
    }

    @Override
    public void onBound() {
        activity.updatePayEnabled();
    }
}
