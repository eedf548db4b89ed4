/*
 * Retrofit callback for the inspection entry request started by
 * PaymentOrderDetailActivity.loadInspectionEntry. A body with code 0 and non-null data fills and
 * shows the entry card and sets its click to open the inspection start screen; every other outcome
 * hides the card. Both methods first return if the activity is finishing or destroyed, so late
 * replies do not update its views.
 */
package com.dratetia.module.carservice.ui.activity.violation_pay;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;

import app.net.model.ApiResponse;
import app.carservice.model.IntensifyInfo;

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;
public class PaymentOrderDetailActivity$InspectionEntryCallback implements Callback<ApiResponse<IntensifyInfo>> {

    public final PaymentOrderDetailActivity outer;
    public final String plate;

    public PaymentOrderDetailActivity$InspectionEntryCallback(PaymentOrderDetailActivity outer, String plate) {
        this.outer = outer;
        this.plate = plate;
    }

    @Override
    public void onResponse(Call<ApiResponse<IntensifyInfo>> call, Response<ApiResponse<IntensifyInfo>> response) {
        if (outer.isFinishingOrDestroyed()) {
            return;
        }
        ApiResponse<IntensifyInfo> wrapper = response.body();
        if (wrapper != null && wrapper.getCode() == 0) {
            IntensifyInfo entry = wrapper.getData();
            // The card is shown only while the inspection order card is not VISIBLE; otherwise
            // control falls through to the hide at the end.
            if (entry != null && outer.inspectionDetailLayout.getVisibility() != View.VISIBLE) {
                outer.inspectionLayout.setVisibility(View.VISIBLE);
                outer.inspectionDestText.setText(Html.fromHtml(wrapper.getData().getMessage()));
                // State "3" also shows the second text with a fixed action label; any other state
                // hides it.
                if (TextUtils.equals(wrapper.getData().getState(), "3")) {
                    outer.inspectionSecondDestText.setVisibility(View.VISIBLE);
                    outer.inspectionSecondDestText.setText("立即办理");
                } else {
                    outer.inspectionSecondDestText.setVisibility(View.GONE);
                }
                outer.inspectionLayout.setOnClickListener(
                        new PaymentOrderDetailActivity$InspectionEntryCallback$InspectionEntryClickListener(this));
                // Returning here skips the final hide, which covers a null body, a non-zero code,
                // null data and a visible inspection order card.
                return;
            }
        }
        outer.inspectionLayout.setVisibility(View.GONE);
    }

    @Override
    public void onFailure(Call<ApiResponse<IntensifyInfo>> call, Throwable t) {
        if (outer.isFinishingOrDestroyed()) {
            return;
        }

        outer.inspectionLayout.setVisibility(View.GONE);
    }
}
