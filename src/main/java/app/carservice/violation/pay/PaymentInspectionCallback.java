/*
 * Handles the response of an inspection request on the payment order page. It shows or hides the
 * inspection entry according to the returned alert, fills its title, description, coupon and price
 * views, and installs its click listeners. A response without a body, data or alert leaves every
 * view as it was.
 */
package app.carservice.violation.pay;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.text.HtmlCompat;

import com.dratetia.rentaria.R;
import com.dratetia.module.carservice.ui.activity.violation_pay.PaymentOrderActivity;

import java.util.Locale;
import java.util.Objects;

import app.common.util.AppUtils;
import app.net.model.ApiResponse;
import app.carservice.model.InspectionInfo;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PaymentInspectionCallback implements Callback<ApiResponse<InspectionInfo>> {

    public final PaymentOrderActivity activity;

    public PaymentInspectionCallback(PaymentOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Call<ApiResponse<InspectionInfo>> call, Throwable t) {
    }

    @Override
    public void onResponse(Call<ApiResponse<InspectionInfo>> call, Response<ApiResponse<InspectionInfo>> response) {
        // Stops before touching views when the activity is finishing or destroyed, because the
        // response can arrive after the screen is gone.
        if (activity.isFinishingOrDestroyed()) {
            return;
        }
        if (response.body() != null && response.body().getData() != null) {
            InspectionInfo.InspectionAlert alert = response.body().getData().daijiaoInspection;
            if (alert != null) {
                PaymentOrderActivity paymentActivity = this.activity;
                Objects.requireNonNull(paymentActivity);
                // Only an is_show value of 1 reveals the entry and logs an exposure event. Any
                // other value hides both the layout and the extra-discount text.
                if (alert.getIs_show() == 1) {
                    paymentActivity.inspectionLayout.setVisibility(View.VISIBLE);
                    paymentActivity.morePreferentialTv.setVisibility(View.VISIBLE);
                    AppUtils.logEvent(paymentActivity, "700_weizhangdaijiaonew",
                            "\u8fdd\u7ae0\u652f\u4ed8\u9875_\u5e74\u68c0\u5217\u8868\u9879\u66dd\u5149");
                    // The title joins a fixed prefix, the activity's car number and a fixed
                    // suffix.
                    paymentActivity.inspectionTitleTv.setText(new StringBuilder("\u4e3a").append(paymentActivity.carNumber).append("\u529e\u5e74\u68c0").toString());
                    TextView view;
                    CharSequence sequence;
                    // A non-empty subtitle is parsed as HTML. Otherwise a fixed description is
                    // shown.
                    if (!TextUtils.isEmpty(alert.getSubTitle())) {
                        view = paymentActivity.inspectionDescTv;
                        sequence = HtmlCompat.fromHtml(alert.getSubTitle(), 0);
                    } else {
                        view = paymentActivity.inspectionDescTv;
                        sequence = "\u4e00\u952e\u529e\u7406\uff0c\u7701\u4e8b\u4e0d\u903e\u671f";
                    }
                    view.setText(sequence);
                    // An empty coupon price leaves the coupon view's visibility unchanged. A
                    // non-numeric value makes parseDouble throw NumberFormatException.
                    if (!TextUtils.isEmpty(alert.getCoupon_price())) {
                        double parseDouble = Double.parseDouble(alert.getCoupon_price());
                        // A price of "5" parses to 5.0, and the view shows it in red inside the
                        // HTML text. Zero or negative values hide the view.
                        if (parseDouble > 0.0) {
                            paymentActivity.inspectionCouponTv.setText(Html.fromHtml("\u5df2\u4f7f\u7528 <font color= '#FF6666'>\u00a5"
                                    + parseDouble + "</font> \u4f18\u60e0\u5238"));
                            paymentActivity.inspectionCouponTv.setVisibility(View.VISIBLE);
                        } else {
                            paymentActivity.inspectionCouponTv.setVisibility(View.GONE);
                        }
                    }
                    if (!TextUtils.isEmpty(alert.getNeed_pay_price())) {
                        // Formats to two decimals before filling the currency string resource, so
                        // "12.5" becomes "12.50".
                        paymentActivity.inspectionPriceTv.setText(paymentActivity.getString(R.string.clcs_money_unit,
                                String.format(Locale.CHINA, "%.2f",
                                        Double.valueOf(Double.parseDouble(alert.getNeed_pay_price())))));
                    }
                    // Both listeners get the same alert, so the title and the whole layout react
                    // to clicks with the data from this response.
                    paymentActivity.inspectionTitleTv.setOnClickListener(new InspectionTitleClickListener(paymentActivity, alert));
                    paymentActivity.inspectionLayout.setOnClickListener(new PaymentOrderCheckListener(paymentActivity, alert));
                } else {
                    paymentActivity.inspectionLayout.setVisibility(View.GONE);
                    paymentActivity.morePreferentialTv.setVisibility(View.GONE);
                }
            }
        }
    }

}
