package app.order.submit;

import android.os.Bundle;

import com.google.gson.Gson;

import app.converter.ServiceLocator;
import app.net.model.ApiResponse;
import app.network.priority.Checkout;
import app.network.priority.OrderInfo;
import app.pay.api2.OrderApi;
import app.router.CourierRouter;
import app.router.RouteRequest;

import cn.branonex.clbussinesscommon.normalwidget.pay.CLBCSubtotalView;
import cn.branonex.clbussinesscommon.ui.order.ClSubmitOrderActivity;

import e.a.d.ui.ToolbarMenuUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The subtotal's pay button: the order is submitted with the business map and the coupon chosen,
 * then its pay page ("MireMexOrder" route) opens with the order number the server gave.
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
        Bundle bundle = new Bundle();
        bundle.putInt("order_type", activity.getOrderType());
        bundle.putString("order_number", body.getData().getOrderNumber());
        RouteRequest.Builder builder = new RouteRequest.Builder();
        builder.module = "MireMexOrder";
        builder.extras = bundle;
        CourierRouter.instance.open(activity, builder.build());
        activity.finish();
    }

    @Override
    public void onFailure(Call<ApiResponse<OrderInfo>> call, Throwable t) {
        activity.subtotalView.setPayEnabled(true);
        ToolbarMenuUtils.showShortToast(activity, "网络错误");
    }
}
