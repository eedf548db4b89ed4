/*
 * Retrofit callback for the ticket photo upload. On a zero code it clears the pending photo path,
 * stores the returned temporary image reference and submits the payment. Any other outcome hides
 * the loading state and shows an upload failure toast. Both callbacks skip all work once the
 * activity is finishing or destroyed.
 */
package app.carservice.violation.pay;

import app.common.util.AppUtils;
import e.a.d.ui.ToolbarMenuUtils;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.dratetia.module.carservice.ui.activity.violation_pay.TicketPaymentOrderActivity;
import com.google.gson.JsonObject;

public class PhotoUploadCallback implements Callback<JsonObject> {

    public final TicketPaymentOrderActivity activity;

    public PhotoUploadCallback(TicketPaymentOrderActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
        if (activity.isFinishingOrDestroyed()) {
            return;
        }
        // Hidden before the result is checked, so the loading state closes on success and error
        // alike.
        activity.presenter.dismiss();
        JsonObject body = response.body();
        if (body != null && body.get("code").getAsInt() == 0) {
            // Clearing the path stops the next onRefresh from uploading the same photo again,
            // since it only uploads while ticketTakePhoto is non-empty.
            activity.ticketTakePhoto = null;
            activity.ticketImage = body.get("data").getAsJsonObject().get("temp").getAsString();

            // 罚单图片上传成功后提交支付
            AppUtils.logEvent(activity, "582_fadanma", "罚单需上传图片上传成功");

            TicketPaymentOrderActivity.submitPayment(activity);
        } else {
            ToolbarMenuUtils.showShortToast(activity, "上传图片失败,请重新尝试");
        }
    }

    @Override
    public void onFailure(Call<JsonObject> call, Throwable t) {
        if (activity.isFinishingOrDestroyed()) {
            return;
        }
        activity.presenter.dismiss();
        ToolbarMenuUtils.showShortToast(activity, "上传图片失败,请重新尝试");
    }
}
