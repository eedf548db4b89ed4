/*
 * Receives the payment channel list for a RemoteTakeCarView. A reply with code 0 and a non-empty
 * channel list replaces the contents of the view's paymentChannels and then starts a discount
 * request whose result goes to DiscountsListener. Any other reply, or a transport failure, shows
 * the network-error toast instead. Nothing happens once the view's context is destroyed.
 */
package app.annual.order;

import android.widget.Toast;

import app.net.model.ApiResponse;
import app.carservice.model.PaymentChannels;
import app.pay.discount.DiscountRequester;
import app.support.base.update.AppUtils;

import com.dratetia.rentaria.R;

import java.util.Collection;

import org.jetbrains.annotations.NotNull;

public final class ChannelsCallback implements retrofit2.Callback<ApiResponse<PaymentChannels>> {
    public final RemoteTakeCarView takeCarView;

    @Override
    public void onResponse(@NotNull retrofit2.Call<ApiResponse<PaymentChannels>> call, @NotNull retrofit2.Response<ApiResponse<PaymentChannels>> response) {
        if (AppUtils.isContextDestroyed(this.takeCarView.getContext())) {
            return;
        }
        ApiResponse<PaymentChannels> it = response.body();
        // Unlike the balance reply, success here is code 0. A null body, another code, null data
        // or an empty list all reach the toast below.
        if (it != null && it.getCode() == 0) {
            boolean z;
            PaymentChannels paymentChannels = it.getData();
            Collection channels = paymentChannels != null ? paymentChannels.getChannels() : null;
            if (channels != null && !channels.isEmpty()) {
                z = false;
            } else {
                z = true;
            }
            if (!z) {
                // Clearing before adding keeps channels from an earlier reply out of the list.
                this.takeCarView.paymentChannels.clear();
                this.takeCarView.paymentChannels.addAll(it.getData().getChannels());
                // The discount request starts only after a usable channel list is stored, and its
                // callback continues the flow.
                new DiscountRequester().request(String.valueOf(48), new DiscountsListener(this.takeCarView));
                return;
            }
        }
        Toast.makeText(this.takeCarView.getContext(), this.takeCarView.getResources().getString(R.string.clcs_network_error), Toast.LENGTH_SHORT).show();
    }

    public ChannelsCallback(RemoteTakeCarView remoteTakeCarView) {
        this.takeCarView = remoteTakeCarView;
    }

    @Override
    public void onFailure(@NotNull retrofit2.Call<ApiResponse<PaymentChannels>> call, @NotNull Throwable t) {
        if (!AppUtils.isContextDestroyed(this.takeCarView.getContext())) {
            Toast.makeText(this.takeCarView.getContext(), this.takeCarView.getResources().getString(R.string.clcs_network_error), Toast.LENGTH_SHORT).show();
        }
    }
}
