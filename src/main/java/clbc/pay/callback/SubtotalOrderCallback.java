/*
 * Handles the order-creation response and chains to the pay-info request. On code 0 with data and
 * a non-empty order number, it requests pay info with the view's state, an optional coupon welfare
 * id and the order number. PayInfoCallback then takes over the cleanup. Every other outcome
 * dismisses the loading dialog, re-enables the pay button and reports the error. For state 56 the
 * error appears in a dialog; otherwise it is a toast.
 */
package clbc.pay.callback;

import android.text.TextUtils;

import app.converter.ServiceLocator;
import app.support.base.update.AppUtils;
import e.a.d.ui.ToolbarMenuUtils;

import clbc.core.common.Analytics;
import app.pay.api2.OrderApi;
import app.carservice.ui.CheckDialog;
import app.net.model.ApiResponse;
import app.network.priority.OrderInfo;
import app.network.priority.PriceSummary;

import cn.branonex.clbussinesscommon.normalwidget.pay.CLBCSubtotalView;

import com.dratetia.rentaria.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SubtotalOrderCallback implements Callback<ApiResponse<OrderInfo>>
{

    public final CLBCSubtotalView subtotalView;

    public SubtotalOrderCallback(CLBCSubtotalView subtotalView)
    {
        this.subtotalView = subtotalView;
    }

    @Override
    public void onResponse(Call<ApiResponse<OrderInfo>> call, Response<ApiResponse<OrderInfo>> response)
    {
        if (AppUtils.isContextDestroyed(subtotalView.context)) {
            return;
        }

        if (response.isSuccessful()) {
            ApiResponse<OrderInfo> res = response.body();
            // All three checks must pass; a response with code 0 but an empty order number is
            // handled as a failure.
            if (res.getCode() == 0 &&
                    res.getData() != null &&
                    !TextUtils.isEmpty(res.getData().getOrderNumber())) {

                // 订单创建成功，请求支付信息
                OrderInfo data = res.getData();
                // The loading dialog and the disabled pay button are left as they are here.
                // PayInfoCallback resets them when the second request finishes.
                OrderApi orderApi = ServiceLocator.getService(OrderApi.class);
                PriceSummary priceSummary = subtotalView.priceSummary;
                // The welfare id is sent only when priceSummary and its coupon are both non-null;
                // otherwise null is passed.
                orderApi.requestPayInfo(subtotalView.state,
                        priceSummary != null && priceSummary.getCLBCCoupon() != null
                                ? subtotalView.priceSummary.getCLBCCoupon().getWelfareId() : null,
                        data.getOrderNumber()).enqueue(new PayInfoCallback(subtotalView, data));
                return;
            }

            subtotalView.subtotalPayListener.dismissAllowingStateLoss();
            if (subtotalView.payView != null) {
                subtotalView.payView.setEnabled(true);
            }

            // For state 56, an analytics event is logged and the message is shown in a CheckDialog
            // titled "说明" rather than a toast.
            if (subtotalView.state == 56) {
                Analytics.trackEvent(subtotalView.context, "592_phone", "老用户文案曝光");

                CheckDialog dialog = new CheckDialog(subtotalView.context);
                String message;
                if (TextUtils.isEmpty(res.getMsg())) {
                    message = subtotalView.context.getString(R.string.clbc_network_error);
                } else {
                    message = res.getMsg();
                }
                dialog.titleView.setText("说明");
                dialog.messageView.setText(message);
                dialog.dialog.show();
            } else {
                ToolbarMenuUtils.showShortToast(subtotalView.context,
                        TextUtils.isEmpty(res.getMsg()) ? subtotalView.context.getString(R.string.clbc_network_error)
                        : res.getMsg());
            }
            return;
        }

        // This branch handles a non-2xx HTTP status.
        subtotalView.subtotalPayListener.dismissAllowingStateLoss();
        if (subtotalView.payView != null) {
            subtotalView.payView.setEnabled(true);
        }
        ToolbarMenuUtils.showShortToast(subtotalView.context, subtotalView.context.getString(R.string.clbc_network_error));
    }

    @Override
    public void onFailure(Call<ApiResponse<OrderInfo>> call, Throwable t)
    {
        if (AppUtils.isContextDestroyed(subtotalView.context)) {
            return;
        }

        // A transport failure gets the same cleanup and network-error toast as an unsuccessful
        // HTTP response.
        subtotalView.subtotalPayListener.dismissAllowingStateLoss();
        if (subtotalView.payView != null) {
            subtotalView.payView.setEnabled(true);
        }
        ToolbarMenuUtils.showShortToast(subtotalView.context, subtotalView.context.getString(R.string.clbc_network_error));
    }

}
