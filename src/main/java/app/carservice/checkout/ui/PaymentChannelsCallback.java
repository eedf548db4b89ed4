/*
 * Handles the payment-channel response for an order. If the view's context is still alive and the
 * response has code 0 with a channel list, it stores the channels on the view. It then requests
 * the discount settings for the same order and hands the result to PaymentChannelsLoadListener.
 * Other outcomes show a toast.
 */
package app.carservice.checkout.ui;

import android.text.TextUtils;
import android.widget.Toast;

import app.net.model.ApiResponse;
import app.carservice.model.PaymentChannels;
import app.pay.discount.DiscountRequester;
import app.support.base.update.AppUtils;

import com.dratetia.rentaria.R;
import com.dratetia.module.carservice.widget.CLCSPaymentChannelsView;

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;
public class PaymentChannelsCallback implements Callback<ApiResponse<PaymentChannels>> {

    /**
     * Passed as text to the discount request once the channels arrive.
     */
    public final int orderId;
    public final CLCSPaymentChannelsView paymentChannelsView;

    public PaymentChannelsCallback(CLCSPaymentChannelsView paymentChannelsView, int orderId) {
        this.paymentChannelsView = paymentChannelsView;
        this.orderId = orderId;
    }

    @Override
    public void onResponse(Call<ApiResponse<PaymentChannels>> call, Response<ApiResponse<PaymentChannels>> response) {
        // All work is skipped once the view's context is destroyed, so no toast or view update
        // reaches a closed screen.
        if (AppUtils.isContextDestroyed(paymentChannelsView.getContext())) {
            return;
        }
        ApiResponse<PaymentChannels> body = response.body();

        if (body != null) {
            // Success needs code 0 with non-null data and channels; anything less falls through to
            // the error toast.
            if (body.getCode() == 0 && body.getData() != null && body.getData().getChannels() != null) {
                paymentChannelsView.payChannels = body.getData().getChannels();
                // The channels are stored before the discount request starts; returning here keeps
                // the error toast below from running.
                new DiscountRequester().requestDiscount(String.valueOf(orderId), new PaymentChannelsLoadListener(paymentChannelsView));
                return;
            }
            String message = paymentChannelsView.getResources().getString(R.string.clcs_network_error);
            // A non-empty server message replaces the generic network-error text.
            if (!TextUtils.isEmpty(body.getMsg())) {
                message = body.getMsg();
            }
            Toast.makeText(paymentChannelsView.getContext(), message, Toast.LENGTH_SHORT).show();
        } else {
            // A null body, which Retrofit gives for a non-2xx response, gets the generic text.
            String resources = paymentChannelsView.getResources().getString(R.string.clcs_network_error);
            Toast.makeText(paymentChannelsView.getContext(), resources, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFailure(Call<ApiResponse<PaymentChannels>> call, Throwable t) {
        if (AppUtils.isContextDestroyed(paymentChannelsView.getContext())) {
            return;
        }
        String resources = paymentChannelsView.getResources().getString(R.string.clcs_network_error);
        Toast.makeText(paymentChannelsView.getContext(), resources, Toast.LENGTH_SHORT).show();
    }
}
