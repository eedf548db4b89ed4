/*
 * Handles the response to the order-creation request. A success with code 0 and a non-empty order
 * number starts the pay request, passing the order id, the coupon's welfare id when one is set,
 * and the new order number; PayCallback handles that result while the loading dialog stays up.
 * Every other outcome closes the loading dialog, re-enables the pay button and shows an error, so
 * the user can try again. Nothing runs once the view's context is destroyed.
 */
package app.carservice.checkout.ui;

import android.text.TextUtils;

import com.dratetia.rentaria.R;
import com.dratetia.module.carservice.widget.CLCSSubtotalView;

import app.net.model.ApiResponse;
import app.carservice.model.OrderBrief;
import app.carservice.model.PriceBreakdown;
import app.carservice.ui.CheckDialog;
import app.carservice.util.OrderPayApi;
import e.a.d.ui.ToolbarMenuUtils;
import app.converter.ServiceLocator;
import app.support.base.update.AppUtils;

// 创建订单
public class OrderCreateCallback implements retrofit2.Callback<ApiResponse<OrderBrief>> {

    public final CLCSSubtotalView subtotalView;

    public OrderCreateCallback(CLCSSubtotalView subtotalView) {
        this.subtotalView = subtotalView;
    }

    @Override
    public void onResponse(retrofit2.Call<ApiResponse<OrderBrief>> call, retrofit2.Response<ApiResponse<OrderBrief>> response) {
        // Returning early keeps dialogs and toasts from being shown on a destroyed context.
        if (AppUtils.isContextDestroyed(subtotalView.context)) {
            return;
        }

        if (response.isSuccessful()) {
            ApiResponse<OrderBrief> res = response.body();
            // All three conditions are needed before the order number can be handed on to the pay
            // request.
            if (res.getCode() == 0 && res.getData() != null && !TextUtils.isEmpty(res.getData().getOrderNumber())) {
                OrderBrief data = res.getData();
                OrderPayApi api = ServiceLocator.create(OrderPayApi.class);
                PriceBreakdown priceBreakdown = subtotalView.orderInfo;
                api.createOrder(subtotalView.orderId,
                        priceBreakdown != null && priceBreakdown.getCoupon() != null ? subtotalView.orderInfo.getCoupon().getWelfareId() : null,
                        data.getOrderNumber()).enqueue(new PayCallback(subtotalView, data));
            } else {
                subtotalView.loadingDialog.dismissAllowingStateLoss();
                subtotalView.payButton.setEnabled(true);
                // When orderId equals 56, an event is logged and the message appears in a titled
                // CheckDialog; any other id gets a toast. Both paths fall back to the
                // network-error string when the server message is empty.
                if (subtotalView.orderId == 56) {
                    app.common.util.AppUtils.logEvent(subtotalView.context, "592_phone", "老用户文案曝光");
                    CheckDialog checkDialog = new CheckDialog(subtotalView.context);
                    String message = TextUtils.isEmpty(res.getMsg()) ? subtotalView.context.getString(R.string.clcs_network_error) : res.getMsg();
                    checkDialog.titleView.setText("说明");
                    checkDialog.messageView.setText(message);
                    checkDialog.dialog.show();
                } else {
                    ToolbarMenuUtils.showShortToast(subtotalView.context, TextUtils.isEmpty(res.getMsg()) ? subtotalView.context.getString(R.string.clcs_network_error) : res.getMsg());
                }
            }
        } else {
            // A non-2xx HTTP status gets the generic network-error toast.
            subtotalView.loadingDialog.dismissAllowingStateLoss();
            subtotalView.payButton.setEnabled(true);
            ToolbarMenuUtils.showShortToast(subtotalView.context, subtotalView.context.getString(R.string.clcs_network_error));
        }
    }

    @Override
    public void onFailure(retrofit2.Call<ApiResponse<OrderBrief>> call, Throwable t) {
        if (AppUtils.isContextDestroyed(subtotalView.context)) {
            return;
        }
        subtotalView.loadingDialog.dismissAllowingStateLoss();
        subtotalView.payButton.setEnabled(true);
        ToolbarMenuUtils.showShortToast(subtotalView.context, subtotalView.context.getString(R.string.clcs_network_error));
    }
}
