/*
 * Handles the server reply that prepares a payment for an order. A code-0 reply with data starts
 * payment through TiledPayView.startPay with the order brief kept from construction. Network
 * failures and any other reply dismiss the progress indicator and show a short toast. Nothing runs
 * once the view's context is destroyed.
 */
package carservice.pay.listeners;

import com.dratetia.rentaria.R;
import com.dratetia.module.carservice.widget.pay.TiledPayView;

import e.a.d.ui.ToolbarMenuUtils;
import app.net.model.ApiResponse;
import app.carservice.model.OrderBrief;
import app.carservice.model.PayResponse;
import app.support.base.update.AppUtils;

import org.jetbrains.annotations.NotNull;

public final class PayInfoCallback implements retrofit2.Callback<ApiResponse<PayResponse>> {

    public PayInfoCallback(TiledPayView payView, OrderBrief orderBrief) {
        this.payView = payView;
        this.orderInfo = orderBrief;
    }

    public final TiledPayView payView;

    public final OrderBrief orderInfo;

    @Override
    public void onFailure(@NotNull retrofit2.Call<ApiResponse<PayResponse>> call, @NotNull Throwable t) {
        if (!AppUtils.isContextDestroyed(payView.getContext())) {
            // Progress is dismissed here and on the error branch below, but not before startPay on
            // success.
            TiledPayView.dismissProgress(payView);
            ToolbarMenuUtils.showShortToast(payView.getContext(), payView.getContext().getString(R.string.clcs_network_error));
        }
    }

    @Override
    public void onResponse(@NotNull retrofit2.Call<ApiResponse<PayResponse>> call, @NotNull retrofit2.Response<ApiResponse<PayResponse>> response) {
        if (AppUtils.isContextDestroyed(payView.getContext())) {
            return;
        }
        ApiResponse result = response.body();
        if (result != null && result.getCode() == 0 && result.getData() != null) {
            TiledPayView payView = this.payView;
            Object data = result.getData();
            TiledPayView.startPay(payView, (PayResponse) data, orderInfo);
        } else {
            TiledPayView.dismissProgress(payView);
            // Prefers the server's message; a null body or a null message falls back to the
            // generic network-error text.
            String msg = result == null ? null : result.getMsg();
            ToolbarMenuUtils.showShortToast(payView.getContext(),
                    msg == null ? payView.getContext().getString(R.string.clcs_network_error) : msg);
        }
    }
}
