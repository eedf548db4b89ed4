package app.carservice.violation.pay;

import android.view.View;

import app.carservice.checkout.ui.BoobSwitchRunnable;
import app.carservice.model.TicketCommentListModel;
import app.net.model.ApiResponse;
import com.dratetia.module.carservice.ui.activity.violation_pay.CarServiceFillInTicketActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Shows the ticket comments in the page's switcher, which turns to the next one every four
 * seconds; a tap on them opens the answer's jump URL.
 */
public class CarServiceBoobSwitchCallback implements Callback<ApiResponse<TicketCommentListModel>> {

    public CarServiceBoobSwitchCallback(CarServiceFillInTicketActivity activity) {
        this.activity = activity;
    }

    public final CarServiceFillInTicketActivity activity;

    @Override
    public void onResponse(Call<ApiResponse<TicketCommentListModel>> call, Response<ApiResponse<TicketCommentListModel>> response) {
        if (activity.isFinishingOrDestroyed()) {
            return;
        }
        ApiResponse<TicketCommentListModel> body = response.body();
        if (body == null || body.getCode() != 0 || body.getData() == null
                || body.getData().getList() == null || body.getData().getList().isEmpty()) {
            return;
        }
        activity.boobSwitch.setBoobs(body.getData().getList());
        activity.boobSwitch.reset();
        activity.boobSwitch.handler.postDelayed(new BoobSwitchRunnable(activity.boobSwitch), 4000L);
        activity.commentsView.setOnClickListener(new JumpUrlClickListener(this, response));
        activity.commentsView.setVisibility(View.VISIBLE);
    }

    /**
     * Without comments the section stays hidden.
     */
    @Override
    public void onFailure(Call<ApiResponse<TicketCommentListModel>> call, Throwable t) {
    }
}
