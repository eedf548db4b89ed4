/*
 * Handles the coupon lookup response for the illegal-parking info form. When a discount applies,
 * it rewrites the next button so the price reduction appears under its label. Nothing changes if
 * the screen is closing, the code is non-zero, a needed part of the response is missing, or the
 * potential coupon carries a gift code. Failures are ignored.
 */
package app.carservice.violation.pay;

import android.graphics.Color;
import android.text.Spannable;
import android.text.TextUtils;

import com.dratetia.module.carservice.ui.activity.violation_pay.CLCSFillIllegalParkingInfoActivity;

import app.common.util.AppUtils;
import app.net.model.ApiResponse;
import app.carservice.ui.CouponsResponse;
import retrofit2.Response;
public class IllegalParkingGiftCallback implements retrofit2.Callback<ApiResponse<CouponsResponse>> {
    private final CLCSFillIllegalParkingInfoActivity activity;

    public IllegalParkingGiftCallback(CLCSFillIllegalParkingInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(retrofit2.Call<ApiResponse<CouponsResponse>> c, Response<ApiResponse<CouponsResponse>> response) {
        // Checked first because the response can arrive after the screen has started closing.
        if (activity.isFinishingOrDestroyed()) {
            return;
        }
        ApiResponse<CouponsResponse> body = response.body();
        if (body == null || body.getCode() != 0 || body.getData() == null || body.getData().getPotentialCoupon() == null || body.getData().getAvailableCoupon() == null)
            return;

        // A non-empty giftCode on the potential coupon leaves the button with its plain text.
        if (!TextUtils.isEmpty(body.getData().getPotentialCoupon().get("giftCode")))
            return;

        String price = body.getData().getAvailableCoupon().get("price");
        if (TextUtils.isEmpty(price)) return;

        // With price "5", the button shows the base label, a line break, then the bracketed
        // reduction with 5. Only that second part is highlighted in white at size 10.
        String highLightText = "\n(支付立减" + price + ")";
        Spannable spannable = AppUtils.highlightText("下一步" + highLightText, highLightText, Color.WHITE, 10);
        activity.nextButton.setText(spannable);
    }

    @Override
    public void onFailure(retrofit2.Call<ApiResponse<CouponsResponse>> c, Throwable t) {

    }
}
