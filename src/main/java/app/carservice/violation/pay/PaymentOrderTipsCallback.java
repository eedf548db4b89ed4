package app.carservice.violation.pay;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;

import com.dratetia.module.carservice.ui.activity.violation_pay.PaymentOrderActivity;

import app.carservice.model.SwitchInfo;
import app.net.model.ApiResponse;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Shows the plate check's tips under the fine payment form; without tips the line stays hidden.
 */
public final class PaymentOrderTipsCallback implements Callback<ApiResponse<SwitchInfo>> {
    public final PaymentOrderActivity activity;

    public PaymentOrderTipsCallback(PaymentOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<ApiResponse<SwitchInfo>> call, Response<ApiResponse<SwitchInfo>> response) {
        if (activity.isFinishingOrDestroyed()) return;
        ApiResponse<SwitchInfo> body = response.body();
        String tips = body != null && body.getCode() == 0 && body.getData() != null ? body.getData().getTips() : null;
        if (TextUtils.isEmpty(tips)) {
            activity.explainTv.setVisibility(View.GONE);
        } else {
            activity.explainTv.setText(Html.fromHtml(tips));
            activity.explainTv.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onFailure(Call<ApiResponse<SwitchInfo>> call, Throwable t) {
    }
}
