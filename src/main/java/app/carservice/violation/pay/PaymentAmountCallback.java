/*
 * Retrofit callback that loads the fine summary for the payment order screen and writes it into
 * the activity. On a success code with data, it stores the service charge, base amount and urgent
 * fee, updates the urgent option and service charge text, then asks the activity to recompute the
 * subtotal. Code 1 starts a login, any other code shows the server message, and a network failure
 * shows a retry toast. Both callbacks return early once the activity is finishing or destroyed,
 * and both dismiss the loading dialog.
 */
package app.carservice.violation.pay;

import android.text.Html;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import app.net.model.ApiResponse;
import app.carservice.model.FineSummary;
import app.router.CourierRouter;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.dratetia.rentaria.R;
import com.dratetia.module.carservice.ui.activity.violation_pay.PaymentOrderActivity;
import com.dratetia.support.courier.AppCourierClient;

import java.util.Locale;

public class PaymentAmountCallback implements Callback<ApiResponse<FineSummary>> {

    public final PaymentOrderActivity activity;

    public PaymentAmountCallback(PaymentOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<ApiResponse<FineSummary>> call, Response<ApiResponse<FineSummary>> response) {
        // Checked first, so no view or dialog of a closing activity is touched.
        if (activity.isFinishingOrDestroyed()) {
            return;
        }

        ApiResponse<FineSummary> body = response.body();

        // Dismissed for every live response, error bodies included; dismissAllowingStateLoss also
        // works after the activity state has been saved.
        activity.loadingDialog.dismissAllowingStateLoss();

        // A null body, as Retrofit gives for a non-2xx reply, leaves the screen unchanged apart
        // from the dismissed dialog.
        if (body != null) {
            FineSummary data = body.getData();

            if (body.getCode() == 0 && data != null) {
                activity.serviceCharge = data.getServiceMoneyTotal();
                activity.baseAmount = data.getViolationMoneyTotal();

                // 是否加急
                if (data.getUrgentInfo() != null) {
                    // 加急提示
                    if (TextUtils.equals(data.getUrgentInfo().getOpen(), "1")) {
                        activity.urgentLayout.setVisibility(View.VISIBLE);
                        activity.urgentLabelTv.setText(data.getUrgentInfo().getTitle());
                    } else {
                        activity.urgentLayout.setVisibility(View.GONE);
                    }
                    // The fee is stored whether or not the urgent row is visible.
                    activity.urgentFee = data.getUrgentInfo().getUrgentServiceMoney();
                    if (!TextUtils.isEmpty(data.getUrgentInfo().getMessage())) {
                        activity.urgentExplainTv.setText(Html.fromHtml(data.getUrgentInfo().getMessage()));
                    }
                }

                // Two-decimal formatting: a total of "12.5" becomes "12.50" and is inserted into
                // the money-unit string resource.
                SpannableString totalAmountText = new SpannableString(
                        activity.getString(R.string.clcs_money_unit, String.format(Locale.CHINA, "%.2f", Float.parseFloat(activity.serviceCharge))));
                activity.serviceChargeTv.setText(totalAmountText);

                // Runs only after the amount fields above have been written for this response.
                activity.refreshSubtotal();
            } else {
                // Code 1 opens login only when the courier client service is registered; other
                // codes toast a non-empty message and otherwise stay silent.
                if (body.getCode() == 1) {
                    AppCourierClient courierClient = CourierRouter.instance.getService(AppCourierClient.class);
                    if (courierClient != null) {
                        courierClient.doLogin(activity, "违章代缴", true, null);
                    }
                } else if (!TextUtils.isEmpty(body.getMsg())) {
                    Toast.makeText(activity, body.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    @Override
    public void onFailure(Call<ApiResponse<FineSummary>> call, Throwable t) {
        if (activity.isFinishingOrDestroyed()) {
            return;
        }
        activity.loadingDialog.dismissAllowingStateLoss();
        Toast.makeText(activity, "获取支付金额失败，请重新尝试", Toast.LENGTH_LONG).show();
    }
}
