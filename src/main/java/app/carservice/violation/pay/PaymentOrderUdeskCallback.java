/*
 * Retrofit callback for the customer service config request of the payment order screen. On a
 * successful response whose udeskIcon flag is 1, it logs an exposure event, fills the customer
 * service button with user and car data, and shows it.
 */
package app.carservice.violation.pay;

import android.view.View;

import app.account.LoginChecker;
import app.common.util.AppUtils;
import app.net.model.ApiResponse;
import app.carservice.model.UdeskConfig;
import app.carservice.share.ServiceType;
import app.model.ServiceParams;
import com.dratetia.module.carservice.ui.activity.violation_pay.PaymentOrderActivity;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PaymentOrderUdeskCallback implements Callback<ApiResponse<UdeskConfig>> {
    public final PaymentOrderActivity activity;

    public PaymentOrderUdeskCallback(PaymentOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<ApiResponse<UdeskConfig>> call, Response<ApiResponse<UdeskConfig>> response) {
        // Stops before touching views if the activity is finishing or destroyed, since the
        // response can arrive after the screen has gone.
        if (activity.isFinishingOrDestroyed()) {
            return;
        }
        ApiResponse<UdeskConfig> body = response.body();
        // Only code 0 with a non-null body counts as success; any other code, or an empty body,
        // leaves the button as it is.
        if (body != null && body.getCode() == 0) {
            UdeskConfig data = body.getData();
            if (data != null) {
                // Only a flag of exactly 1 shows the button; every other value keeps it hidden.
                if (data.getUdeskIcon() == 1) {
                    // 打开图标
                    AppUtils.logEvent(activity, "582_weizhangdaijiao_youhua", "售前客服曝光");
                    String name = LoginChecker.getUserName(activity);
                    String token = LoginChecker.getToken(activity);
                    // The user name and token come from the current login and may be absent for a
                    // guest. The car number comes from the activity, and the last argument is 2.
                    ServiceParams info = new ServiceParams(name, token, null,
                            activity.carNumber, ServiceType.WeiZhangDJ, "582_weizhangdaijiao_youhua", "售前客服点击", 2);
                    activity.customerServiceButton.setModel(info);
                    // The model is set before the button is made visible, so it is never shown
                    // without data.
                    activity.customerServiceButton.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public void onFailure(Call<ApiResponse<UdeskConfig>> call, Throwable t) {

    }
}
