/*
 * Middle step of the coupon order chain: takes the submit-order reply and, on code 0, keeps the
 * progress dialog open with a new message and requests order creation for the returned order
 * number, with OrderCreateCallback receiving that reply. Every other outcome dismisses the dialog
 * and ends the chain. A toast is shown in those cases unless the server sent a non-zero code with
 * an empty message.
 */
package app.annual.order;

import android.text.TextUtils;
import android.widget.Toast;

import app.net.model.ApiResponse;
import app.carservice.model.OrderBrief;
import app.carservice.util.OrderPayApi;
import app.converter.ServiceLocator;
import app.support.base.update.AppUtils;

import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.NotNull;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class OrderNumberCallback implements Callback<ApiResponse<OrderBrief>> {
    public final CouponPayView host;
    public final Function0 callback;

    public OrderNumberCallback(CouponPayView host, Function0 callback) {
        this.host = host;
        this.callback = callback;
    }

    @Override public void onResponse(@NotNull Call<ApiResponse<OrderBrief>> call,
                                     @NotNull Response<ApiResponse<OrderBrief>> response) {
        // A reply that arrives after the host's context is destroyed is dropped without touching
        // the dialog or showing toasts.
        if (AppUtils.isContextDestroyed(host.getContext())) {
            return;
        }
        ApiResponse<OrderBrief> body = response.body();
        if (body != null) {
            // The dialog is left showing on success because OrderCreateCallback dismisses it when
            // the next reply arrives.
            if (body.getCode() == 0) {
                OrderBrief orderBrief = body.getData();
                if (host.progressDialog != null) {
                    host.progressDialog.setMessage("正在生成订单");
                }
                // The order number from this reply links the two requests; the call uses the same
                // type 49 as the submit step and a null second argument.
                ServiceLocator.create(OrderPayApi.class).createOrder(49, null, orderBrief.getOrderNumber())
                        .enqueue(new OrderCreateCallback(host, callback));
            } else {
                // A non-zero code ends the chain; the dialog closes even when there is no message
                // to toast.
                if (host.progressDialog != null) {
                    host.progressDialog.dismiss();
                }
                if (!TextUtils.isEmpty(body.getMsg())) {
                    Toast.makeText(host.getContext(), body.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        } else {
            if (host.progressDialog != null) {
                host.progressDialog.dismiss();
            }
            Toast.makeText(host.getContext(), "提交订单信息失败", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * A network failure dismisses the dialog and shows a generic toast, and the chain stops here.
     */
    @Override public void onFailure(@NotNull Call<ApiResponse<OrderBrief>> call,
                                    @NotNull Throwable t) {
        if (AppUtils.isContextDestroyed(host.getContext())) {
            return;
        }
        if (host.progressDialog != null) {
            host.progressDialog.dismiss();
        }
        Toast.makeText(host.getContext(), "网络请求失败", Toast.LENGTH_SHORT).show();
    }

}
