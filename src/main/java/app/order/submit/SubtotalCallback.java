package app.order.submit;

import com.google.gson.Gson;

import app.converter.ServiceLocator;
import app.net.model.ApiResponse;
import app.network.priority.BalanceAccount;
import app.network.priority.Checkout;
import app.network.priority.OrderInfo;
import app.pay.api2.OrderApi;
import app.pay.channel.PayBuilder;
import app.pay.channel.PayFlowController;
import app.pay.channel.PayMethod;

import cn.branonex.clbussinesscommon.normalwidget.pay.CLBCSubtotalView;
import cn.branonex.clbussinesscommon.ui.order.ClSubmitOrderActivity;

import e.a.d.ui.ToolbarMenuUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The subtotal's pay button: the order is submitted with the business map and the coupon chosen,
 * then the order number the server gave is paid through SubmitOrderPayCallback.
 */
public final class SubtotalCallback implements CLBCSubtotalView.Listener, Callback<ApiResponse<OrderInfo>> {
    public final ClSubmitOrderActivity activity;

    public SubtotalCallback(ClSubmitOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPreferentialClick() {
        activity.subtotalView.setPayEnabled(false);
        if (activity.preferentialView.priceCalculator.getCLBCCoupon() != null) {
            activity.businessMap.put("coupon_id", activity.preferentialView.priceCalculator.getCLBCCoupon().getWelfareId());
        } else {
            activity.businessMap.remove("coupon_id");
        }
        ServiceLocator.getService(OrderApi.class)
                .submitOrder(activity.getOrderType(), new Gson().toJson(activity.businessMap))
                .enqueue(this);
    }

    @Override
    public void onUpdate(Checkout info) {
    }

    @Override
    public void onPay() {
        onPreferentialClick();
    }

    @Override
    public void onResponse(Call<ApiResponse<OrderInfo>> call, Response<ApiResponse<OrderInfo>> response) {
        activity.subtotalView.setPayEnabled(true);
        ApiResponse<OrderInfo> body = response.body();
        if (body == null || body.getCode() != 0 || body.getData() == null) {
            ToolbarMenuUtils.showShortToast(activity, body == null ? "网络错误" : body.getMsg());
            return;
        }
        // the submitted order is paid through the pay controller on the channel the page has chosen
        activity.orderId = body.getData().getOrderNumber();
        PayBuilder builder = new PayFlowController().createParams(activity,
                String.valueOf(activity.preferentialView.priceCalculator.getActualMoney()), activity.orderId);
        builder.setChannels(activity.payChannelView.payChannels.toArray(new String[0]));
        builder.listener = new SubmitOrderPayCallback(activity);
        BalanceAccount chosen = activity.payChannelView.payState;
        for (PayMethod method : PayMethod.values()) {
            if (method.toString().equals(chosen.getPayChannel())) {
                builder.manager.startPay(method, chosen.getBalance() > 0);
                return;
            }
        }
        builder.manager.restartPay();
    }

    @Override
    public void onFailure(Call<ApiResponse<OrderInfo>> call, Throwable t) {
        activity.subtotalView.setPayEnabled(true);
        ToolbarMenuUtils.showShortToast(activity, "网络错误");
    }
}
