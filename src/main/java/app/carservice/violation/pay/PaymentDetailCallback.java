/*
 * Retrofit callback that fills the payment order screen from a fine summary. Besides the amounts
 * and urgent option, it also handles the overdue fee row and the service fee label. On a success
 * code with data, it stores the service charge, base amount and overdue money, and shows the
 * overdue row with a clickable title when that amount is positive. It then updates the urgent
 * option, the label and the service charge text, and finally recomputes the subtotal. Code 1
 * starts a login, other codes toast the server message, and failures toast a retry text; nothing
 * runs once the activity is finishing or destroyed.
 */
package app.carservice.violation.pay;

import android.text.Html;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import app.net.model.ApiResponse;
import app.carservice.model.DecisionRecord;
import app.carservice.model.FineSummary;
import app.common.util.AppUtils;
import app.router.CourierRouter;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.dratetia.rentaria.R;
import com.dratetia.module.carservice.ui.activity.violation_pay.PaymentOrderActivity;
import com.dratetia.support.courier.AppCourierClient;

import java.util.ArrayList;
import java.util.Locale;

public class PaymentDetailCallback implements Callback<ApiResponse<FineSummary>> {

    public final PaymentOrderActivity activity;

    public PaymentDetailCallback(PaymentOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<ApiResponse<FineSummary>> call, Response<ApiResponse<FineSummary>> response) {
        if (activity.isFinishingOrDestroyed()) {
            return;
        }

        ApiResponse<FineSummary> body = response.body();

        // Dismissed before the body is inspected, so the dialog closes for success and error codes
        // alike.
        activity.loadingDialog.dismissAllowingStateLoss();

        if (body != null) {
            FineSummary data = body.getData();

            if (body.getCode() == 0 && data != null) {
                activity.serviceCharge = data.getServiceMoneyTotal();
                activity.baseAmount = data.getViolationMoneyTotal();
                activity.overdueMoney = data.overdueMoneyTotal;
                // The row is only made visible for a positive amount: "3.5" shows it as 3.50,
                // while "0" or an empty value leave its visibility as it was.
                if (!TextUtils.isEmpty(activity.overdueMoney) && Double.parseDouble(activity.overdueMoney) > 0) {
                    activity.overdueLayout.setVisibility(View.VISIBLE);
                    ArrayList<DecisionRecord> overdueRecords = new ArrayList<>();
                    for (DecisionRecord record : activity.selectedPaymentList) {
                        if (!TextUtils.isEmpty(record.overdueMoney)) {
                            try {
                                overdueRecords.add(record);
                            } catch (Exception e) {
                            }
                        }
                    }
                    activity.overdueTv
                            .setText(activity.getString(R.string.clcs_money_unit, String.format(Locale.CHINA, "%.2f", Double.parseDouble(activity.overdueMoney))));
                    // The overdue title gets its click handler only in this positive-amount
                    // branch.
                    activity.overdueTitleTv.setOnClickListener(new FreeCheckFragment(activity));
                }
                AppUtils.logEvent(activity, "700_weizhangdaijiaonew", "支付页面_有滞纳金曝光");

                // 是否加急
                if (data.getUrgentInfo() != null) {
                    // 加急提示
                    if (TextUtils.equals(data.getUrgentInfo().getOpen(), "1")) {
                        activity.urgentLayout.setVisibility(View.VISIBLE);
                        activity.urgentLabelTv.setText(data.getUrgentInfo().getTitle());
                    } else {
                        activity.urgentLayout.setVisibility(View.GONE);
                    }
                    // Stored whether or not the option is shown, so refreshSubtotal can see
                    // it either way.
                    activity.urgentFee = data.getUrgentInfo().getUrgentServiceMoney();
                    // The message is parsed as HTML, so its tags render as styled text; an empty
                    // message keeps the previous explanation.
                    if (!TextUtils.isEmpty(data.getUrgentInfo().getMessage())) {
                        activity.urgentExplainTv.setText(Html.fromHtml(data.getUrgentInfo().getMessage()));
                    }
                }
                // When isBus is 1 the label gets the 公车 wording; any other value sets the plain
                // label, so each load overwrites the previous text.
                if (data.isBus == 1) {
                    activity.serviceChargeLabelTv.setText("服务费(公车)");
                } else {
                    activity.serviceChargeLabelTv.setText("服务费");
                }
                // Two-decimal formatting: a service total of "8" is shown as "8.00" inside the
                // money-unit string.
                SpannableString totalAmountText = new SpannableString(
                        activity.getString(R.string.clcs_money_unit, String.format(Locale.CHINA, "%.2f", Float.parseFloat(activity.serviceCharge))));
                activity.serviceChargeTv.setText(totalAmountText);
                // Runs last, after every amount field above has been set from this response.
                activity.refreshSubtotal();
            } else {
                // Code 1 opens login only if the courier client service exists; any other failing
                // code toasts a non-empty server message.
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
        // A failure after the screen is closing is ignored, with no toast or dialog call.
        if (activity.isFinishingOrDestroyed()) {
            return;
        }
        activity.loadingDialog.dismissAllowingStateLoss();
        Toast.makeText(activity, "获取支付金额失败，请重新尝试", Toast.LENGTH_LONG).show();
    }
}
