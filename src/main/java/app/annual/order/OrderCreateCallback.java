/*
 * Final step of the coupon order chain: receives the create-order reply, closes the host's
 * progress dialog and, on code 0, starts payment with the returned data through
 * CouponPayView.startPayment. Other replies end in a toast, except a non-zero code with an empty
 * message, which ends silently.
 */
package app.annual.order;

import android.text.TextUtils;
import android.widget.Toast;

import app.net.model.ApiResponse;
import app.carservice.model.PayResponse;
import app.support.base.update.AppUtils;

import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.NotNull;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class OrderCreateCallback implements Callback<ApiResponse<PayResponse>> {
    public final CouponPayView host;
    public final Function0 callback;

    public OrderCreateCallback(CouponPayView host, Function0 callback) {
        this.host = host;
        this.callback = callback;
    }

    @Override public void onResponse(@NotNull Call<ApiResponse<PayResponse>> call,
                                     @NotNull Response<ApiResponse<PayResponse>> response) {
        // If the host's context is already destroyed, the method returns before touching any view,
        // so the dialog is not dismissed.
        if (AppUtils.isContextDestroyed(host.getContext())) {
            return;
        }
        ApiResponse<PayResponse> body = response.body();
        if (host.progressDialog != null) {
            host.progressDialog.dismiss();
        }
        if (body != null) {
            // Only code 0 counts as success; the completion callback is handed on to payment
            // rather than invoked here.
            if (body.getCode() == 0) {
                CouponPayView.startPayment(host, body.getData(), callback);
            } else if (TextUtils.isEmpty(body.getMsg())) {
                return;
            } else {
                Toast.makeText(host.getContext(), body.getMsg(), Toast.LENGTH_SHORT).show();
            }
        } else {
            // A null body, such as a reply with no parsable content, gets a generic
            // order-creation-failed toast.
            Toast.makeText(host.getContext(), "订单创建失败", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * A transport failure, as opposed to a server error code, always dismisses the dialog and
     * toasts once the context check passes.
     */
    @Override public void onFailure(@NotNull Call<ApiResponse<PayResponse>> call,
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
