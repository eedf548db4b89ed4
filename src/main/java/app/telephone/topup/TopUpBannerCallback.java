/*
 * Fills the detail activity's operation text from a banner request. On an HTTP-successful reply
 * with code 0 and a non-empty list, the first item's HTML title is shown. If that item has a URL,
 * a BannerClickListener is attached. Any other reply, or a failure, leaves the view untouched.
 */
package app.telephone.topup;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;

import com.dratetia.module.carservice.ui.activity.telephone_top_up.TelephoneTopUpDetailActivity;

import app.net.model.ApiResponse;
import app.carservice.model.BannerData;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TopUpBannerCallback implements Callback<ApiResponse<BannerData>> {

    public final TelephoneTopUpDetailActivity activity;

    public TopUpBannerCallback(TelephoneTopUpDetailActivity activity) {
        this.activity = activity;
    }

    @Override public void onResponse(Call<ApiResponse<BannerData>> call,
                                     Response<ApiResponse<BannerData>> response) {
        // A reply arriving after the activity is finishing or destroyed is dropped.
        if (activity.isFinishingOrDestroyed()) {
            return;
        }
        if (response.isSuccessful()) {
            ApiResponse<BannerData> data = response.body();
            // Each link is checked in turn, so a null body, null data, null list or empty list
            // shows nothing and the view keeps its prior visibility.
            if (data != null && data.getCode() == 0 && data.getData() != null
                    && data.getData().getList() != null && !data.getData().getList().isEmpty()) {
                // Only the first item is used; any later items are ignored.
                BannerData.BannerItem item = data.getData().getList().get(0);
                activity.operationTextView.setText(Html.fromHtml(item.getTitle()));
                activity.operationTextView.setVisibility(View.VISIBLE);
                // Without a URL, the title is shown but is not clickable.
                if (!TextUtils.isEmpty(item.getUrl())) {
                    activity.operationTextView.setOnClickListener(new BannerClickListener(this, item));
                }
            }
        }
    }

    @Override public void onFailure(Call<ApiResponse<BannerData>> call, Throwable t) {

    }
}
