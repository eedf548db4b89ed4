/*
 * Fills the operation text of the payment order screen from a banner list reply. Only a successful
 * response with code 0 and a non-empty list is used. Otherwise, and on failure, the text is left
 * untouched.
 */
package app.carservice.violation.pay;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;

import com.dratetia.module.carservice.ui.activity.violation_pay.PaymentOrderDetailActivity;

import app.net.model.ApiResponse;
import app.carservice.model.BannerData;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PrizeBannerCallback implements Callback<ApiResponse<BannerData>> {
    public final PaymentOrderDetailActivity activity;

    public PrizeBannerCallback(PaymentOrderDetailActivity paymentDetailActivity) {
        this.activity = paymentDetailActivity;
    }

    @Override
    public void onResponse(Call<ApiResponse<BannerData>> call, Response<ApiResponse<BannerData>> response) {
        if (activity.isFinishingOrDestroyed()) return;
        ApiResponse<BannerData> body;
        BannerData data;
        if (!response.isSuccessful() || (body = response.body()).getCode() != 0 || body.getData() == null || ((BannerData) body.getData()).getList() == null || ((BannerData) body.getData()).getList().isEmpty()) {
            return;
        }
        data = body.getData();
        // Only the first entry is shown
        BannerData.BannerItem item = data.getList().get(0);
        // The title is parsed as HTML, so tags in it are rendered rather than shown.
        activity.operationText.setText(Html.fromHtml(item.getTitle()));
        activity.operationText.setVisibility(View.VISIBLE);
        // A banner without a URL is still shown, but it gets no click listener.
        if (TextUtils.isEmpty(item.getUrl())) {
            return;
        }
        activity.operationText.setOnClickListener(new CourierUrlClickListener(this, item));
    }

    /**
     * Failures are ignored, and the operation text keeps whatever state it had.
     */
    @Override
    public void onFailure(Call<ApiResponse<BannerData>> call, Throwable th) {
    }
}
