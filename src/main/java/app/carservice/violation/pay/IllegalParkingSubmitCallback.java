package app.carservice.violation.pay;

import android.text.TextUtils;

import com.dratetia.module.carservice.ui.activity.violation_pay.CLCSFillIllegalParkingInfoActivity;
import com.dratetia.module.carservice.ui.activity.violation_pay.PaymentOrderActivity;
import com.dratetia.support.courier.AppCourierClient;
import com.google.gson.Gson;

import app.carservice.model.PopupResponse;
import app.router.CourierRouter;
import e.a.d.ui.ToolbarMenuUtils;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The check of an illegal-parking ticket before its order: code 19 passes it; with nothing left
 * to supply the payment page opens for it, otherwise the fill-data page asks for what is missing
 * (its success broadcast then opens payment). Any other answer is shown as the server's message.
 */
public final class IllegalParkingSubmitCallback implements Callback<PopupResponse> {
    public final CLCSFillIllegalParkingInfoActivity activity;

    public IllegalParkingSubmitCallback(CLCSFillIllegalParkingInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<PopupResponse> call, Response<PopupResponse> response) {
        if (activity.isFinishingOrDestroyed()) return;
        activity.loadingDialog.dismissAllowingStateLoss();
        activity.nextButton.setClickable(true);
        PopupResponse body = response.body();
        if (body == null || body.getCode() != 19 || body.getData() == null) {
            ToolbarMenuUtils.showShortToast(activity, body != null && !TextUtils.isEmpty(body.getMsg()) ? body.getMsg() : "网络不给力");
        } else if (body.getData().getUis() == null || body.getData().getUis().isEmpty()) {
            PaymentOrderActivity.launch(activity, Float.parseFloat(activity.moneyEdit.getText().toString()),
                    activity.carNumber, activity.violationTime / 1000, activity.ticketNumber, activity.params);
        } else {
            AppCourierClient client = CourierRouter.instance.getService(AppCourierClient.class);
            if (client != null) {
                client.enterViolationPayFillDataActivity(activity, new Gson().toJson(body), null, activity.ticketNumber,
                        activity.carNumber, null, null, null, null, null);
            }
        }
    }

    @Override
    public void onFailure(Call<PopupResponse> call, Throwable t) {
        if (activity.isFinishingOrDestroyed()) return;
        activity.loadingDialog.dismissAllowingStateLoss();
        activity.nextButton.setClickable(true);
        ToolbarMenuUtils.showShortToast(activity, "网络不给力");
    }
}
