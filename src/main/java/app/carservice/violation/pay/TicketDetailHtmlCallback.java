package app.carservice.violation.pay;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;

import com.dratetia.module.carservice.ui.activity.violation_pay.TicketPaymentDetailActivity;

import app.carservice.model.BannerData;
import app.net.model.ApiResponse;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Shows the first "order_fadan_text" message as the ticket order's operation text; a link opens
 * its URL.
 */
public final class TicketDetailHtmlCallback implements Callback<ApiResponse<BannerData>> {
    public final TicketPaymentDetailActivity activity;

    public TicketDetailHtmlCallback(TicketPaymentDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<ApiResponse<BannerData>> call, Response<ApiResponse<BannerData>> response) {
        if (activity.isFinishingOrDestroyed()) return;
        ApiResponse<BannerData> body = response.body();
        if (!response.isSuccessful() || body == null || body.getCode() != 0 || body.getData() == null
                || body.getData().getList() == null || body.getData().getList().isEmpty()) {
            return;
        }
        BannerData.BannerItem item = body.getData().getList().get(0);
        activity.operationText.setText(Html.fromHtml(item.getTitle()));
        activity.operationText.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(item.getUrl())) {
            activity.operationText.setOnClickListener(new PresenterLinkClickListener(this, item));
        }
    }

    @Override
    public void onFailure(Call<ApiResponse<BannerData>> call, Throwable t) {
    }
}
