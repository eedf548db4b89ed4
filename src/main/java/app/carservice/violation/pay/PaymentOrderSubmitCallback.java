/*
 * Handles the server reply to a payment order submit from the payment order detail screen. In
 * every case it hides the loading view and makes the fill-in layout clickable again. It then
 * either opens the violation pay fill-in page with the reply as JSON, or shows a toast.
 */
package app.carservice.violation.pay;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.dratetia.module.carservice.ui.activity.violation_pay.PaymentOrderDetailActivity;
import com.dratetia.support.courier.AppCourierClient;
import com.google.gson.Gson;

import app.carservice.model.PopupResponse;
import app.router.CourierRouter;
import e.a.d.ui.ToolbarMenuUtils;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PaymentOrderSubmitCallback implements Callback<PopupResponse> {
    public final PaymentOrderDetailActivity activity;
    /**
     * Passed on to the fill-in page together with the activity's orderId and carNumber.
     */
    public final String orderNumber;

    public PaymentOrderSubmitCallback(PaymentOrderDetailActivity paymentDetailActivity, String number) {
        this.activity = paymentDetailActivity;
        this.orderNumber = number;
    }

    @Override
    public void onResponse(Call<PopupResponse> call, Response<PopupResponse> response) {
        // For a finishing activity, this return also leaves the loading view as it is, since the
        // screen is going away.
        if (activity.isFinishingOrDestroyed()) return;
        activity.loadingView.setVisibility(View.GONE);
        activity.fillDataLayout.setClickable(true);
        PopupResponse body = response.body();
        // Any code other than 19, or missing data, shows the server message. If that message is
        // empty or there is no body, a fixed network toast is shown instead.
        if (body == null || body.getCode() != 19 || body.getData() == null) {
            if (body != null && !TextUtils.isEmpty(body.getMsg())) {
                ToolbarMenuUtils.showShortToast(activity, body.getMsg());
            } else {
                ToolbarMenuUtils.showShortToast(activity, "网络不给力");
            }
        } else {
            // Code 19 with data opens the fill-in page for the violation payment
            AppCourierClient client = CourierRouter.instance.getService(AppCourierClient.class);
            if (client != null) {
                // The whole reply body, not only its data, is serialized with Gson and handed
                // over; the five trailing arguments are null.
                client.enterViolationPayFillDataActivity(activity, new Gson().toJson(body), activity.orderId, orderNumber, activity.carNumber, null, null, null, null, null);
            }
        }
    }

    @Override
    public void onFailure(Call<PopupResponse> call, Throwable th) {
        // Transport failures always show the fixed network toast, never a server message.
        if (activity.isFinishingOrDestroyed()) return;
        activity.loadingView.setVisibility(View.GONE);
        activity.fillDataLayout.setClickable(true);
        Toast.makeText(activity, "网络不给力", Toast.LENGTH_SHORT).show();
    }
}
