/*
 * Handles the reply to the pay-order request for a RemoteTakeCarView. A reply with code 0 and data
 * passes the PayResponse and the stored OrderBrief to startPayment, and the progress is not
 * dismissed here. Any other reply dismisses the progress and toasts the server message, falling
 * back to the network-error string. A transport failure dismisses the progress and toasts the
 * network-error string.
 */
package app.annual.order;

import android.content.Context;

import e.a.d.ui.ToolbarMenuUtils;
import app.net.model.ApiResponse;
import app.carservice.model.OrderBrief;
import app.carservice.model.PayResponse;
import app.support.base.update.AppUtils;

import com.dratetia.rentaria.R;

import org.jetbrains.annotations.NotNull;

public final class OrderDetailCallback implements retrofit2.Callback<ApiResponse<PayResponse>> {
    public final RemoteTakeCarView takeCarView;

    public final OrderBrief orderBrief;

    @Override
    public void onResponse(@NotNull retrofit2.Call<ApiResponse<PayResponse>> call, @NotNull retrofit2.Response<ApiResponse<PayResponse>> response) {
        if (AppUtils.isContextDestroyed(this.takeCarView.getContext())) {
            return;
        }
        ApiResponse<PayResponse> it = response.body();
        if (it != null && it.getCode() == 0 && it.getData() != null) {
            RemoteTakeCarView remoteTakeCarView = this.takeCarView;
            PayResponse data = it.getData();
            RemoteTakeCarView.startPayment(remoteTakeCarView, data, this.orderBrief);
            return;
        }
        RemoteTakeCarView.dismissProgress(this.takeCarView);
        Context context = this.takeCarView.getContext();
        String msg;
        // Example: a body with code 2 and a null msg, or no body at all, shows the network-error
        // string. A body with a non-null msg shows that msg as it is.
        if (it == null || (msg = it.getMsg()) == null) {
            msg = this.takeCarView.getContext().getString(R.string.clcs_network_error);
        }
        ToolbarMenuUtils.showShortToast(context, msg);
    }

    public OrderDetailCallback(RemoteTakeCarView remoteTakeCarView, OrderBrief orderBrief) {
        this.takeCarView = remoteTakeCarView;
        this.orderBrief = orderBrief;
    }

    @Override
    public void onFailure(@NotNull retrofit2.Call<ApiResponse<PayResponse>> call, @NotNull Throwable t) {
        // Once the context is destroyed, nothing is dismissed or shown.
        if (!AppUtils.isContextDestroyed(this.takeCarView.getContext())) {
            RemoteTakeCarView.dismissProgress(this.takeCarView);
            ToolbarMenuUtils.showShortToast(this.takeCarView.getContext(), this.takeCarView.getContext().getString(R.string.clcs_network_error));
        }
    }
}
