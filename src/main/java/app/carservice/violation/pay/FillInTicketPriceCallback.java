/*
 * Adds a discount line to the pay button once the coupon query returns. It does so only when the
 * code is 0, the potential coupon exists with an empty "giftCode", and an available coupon has a
 * non-empty "price". It then stores the discount text on the activity and redraws the button.
 * Every other reply, and any failure, leaves the button unchanged.
 */
package app.carservice.violation.pay;

import android.text.Spannable;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import app.net.model.ApiResponse;
import app.carservice.ui.CouponsResponse;
import app.common.util.AppUtils;
import app.text.TextConcat;
import com.dratetia.rentaria.R;
import com.dratetia.module.carservice.ui.activity.violation_pay.CarServiceFillInTicketActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
public class FillInTicketPriceCallback implements Callback<ApiResponse<CouponsResponse>> {
    public FillInTicketPriceCallback(CarServiceFillInTicketActivity activity) {
        this.activity = activity;
    }

    public final CarServiceFillInTicketActivity activity;

    @Override
    public void onResponse(Call<ApiResponse<CouponsResponse>> call, Response<ApiResponse<CouponsResponse>> response) {
        if (activity.isFinishingOrDestroyed()) {
            return;
        }
        ApiResponse body = response.body();
        if (body == null) {
            return;
        }
        if (body.getCode() == 0 && body.getData() != null &&
                ((CouponsResponse) body.getData()).getPotentialCoupon() != null &&
                TextUtils.isEmpty((String) ((CouponsResponse) body.getData()).getPotentialCoupon().get("giftCode")) &&
                ((CouponsResponse) body.getData()).getAvailableCoupon() != null) {
            String discount = (String) ((CouponsResponse) body.getData()).getAvailableCoupon().get("price");
            if (!TextUtils.isEmpty(discount)) {
                // The suffix is kept on the activity so that the same text can be found and
                // highlighted inside the combined label.
                activity.discountText = TextConcat.concat("\n(支付立减", discount, ")");
                // The discount goes after payText on a new line. highlightText then colours that
                // suffix with the button text colour, passing 10 as its last argument.
                String payText = activity.payText + activity.discountText;
                Spannable priceText = AppUtils.highlightText(payText, activity.discountText, ContextCompat.getColor(activity, R.color.clButtonTextColor), 10);
                activity.payButton.setText(priceText);
            }
        }
    }

    @Override
    public void onFailure(Call<ApiResponse<CouponsResponse>> call, Throwable t) {
    }
}
