/*
 * Handles the order lookup for the fill-in-ticket screen. A successful reply goes to one of two
 * static handlers on the activity, depending on whether a violation time is present, while a
 * transport failure switches the screen to its error state.
 */
package app.carservice.violation.pay;

import android.view.View;
import android.widget.Toast;

import app.net.model.ApiResponse;
import app.carservice.model.ViolationInfo;
import com.dratetia.module.carservice.ui.activity.violation_pay.CarServiceFillInTicketActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
public class FillInTicketOrderCallback implements Callback<ApiResponse<ViolationInfo>> {

    public FillInTicketOrderCallback(CarServiceFillInTicketActivity activity, String orderNo) {
        this.activity = activity;
        this.orderNo = orderNo;
    }

    public final CarServiceFillInTicketActivity activity;
    public final String orderNo;

    @Override
    public void onResponse(Call<ApiResponse<ViolationInfo>> call, Response<ApiResponse<ViolationInfo>> response) {
        // The reply can arrive after the screen has closed, and its views are then left alone.
        if (activity.isFinishingOrDestroyed()) {
            return;
        }
        ApiResponse<ViolationInfo> body = response.body();
        // A reply with a nonzero code or no data is dropped, leaving the screen as it was.
        if (body != null && body.getCode() == 0 && body.getData() != null) {
            ViolationInfo info = body.getData();
            if (info != null) {
                if (info.getServiceMoney() != null) {
                    float serviceMoney = info.getServiceMoney().floatValue();
                }
            }
            // A violation time of 0 is taken to mean that no time is known.
            if (info.getViolationTime() == 0) {
                CarServiceFillInTicketActivity.handleMissingViolationTime(activity);
            } else {
                CarServiceFillInTicketActivity.handleViolationTime(activity, orderNo);
            }
        }
    }

    @Override
    public void onFailure(Call<ApiResponse<ViolationInfo>> call, Throwable t) {
        if (activity.isFinishingOrDestroyed()) {
            return;
        }
        // Hides loading and content, shows the error view, then asks the user to retry later.
        activity.loadingView.hide();
        activity.errorView.setVisibility(View.VISIBLE);
        activity.contentView.setVisibility(View.GONE);
        Toast.makeText(activity, "获取订单信息失败，请稍后重试", Toast.LENGTH_LONG).show();
    }
}
