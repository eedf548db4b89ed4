/*
 * Loads the list of payment channels for a TiledPayView and, when the server returns a usable
 * list, starts the discount request that continues the checkout flow. A successful response
 * replaces the view's payChannels contents, then hands off to DiscountsCallback. Any failed call,
 * non-zero code or missing or empty channel list ends in a network-error toast instead. Both
 * callbacks first check that the view's context is still alive.
 */
package carservice.pay.listeners;

import android.widget.Toast;

import com.dratetia.rentaria.R;
import com.dratetia.module.carservice.widget.pay.TiledPayView;

import app.net.model.ApiResponse;
import app.carservice.model.PaymentChannels;
import app.pay.discount.DiscountRequester;
import app.support.base.update.AppUtils;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public final class ChannelListCallback implements retrofit2.Callback<ApiResponse<PaymentChannels>> {


    public final TiledPayView payView;

    public ChannelListCallback(@NotNull TiledPayView payViewView) {
        this.payView = payViewView;
    }

    @Override
    public void onFailure(@NotNull retrofit2.Call<ApiResponse<PaymentChannels>> call, @NotNull Throwable t) {
        // The toast is skipped once the hosting context is destroyed, because showing it there
        // would reference a dead window.
        if (!AppUtils.isContextDestroyed(payView.getContext())) {
            Toast.makeText(payView.getContext(), payView.getResources().getString(R.string.clcs_network_error), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onResponse(@NotNull retrofit2.Call<ApiResponse<PaymentChannels>> call, @NotNull retrofit2.Response<ApiResponse<PaymentChannels>> response) {
        // The early return also suppresses the error toast at the bottom, so nothing runs for a
        // destroyed context.
        if (AppUtils.isContextDestroyed(payView.getContext())) {
            return;
        }
        ApiResponse result = response.body();
        if (result != null && result.getCode() == 0) {
            PaymentChannels cldata = (PaymentChannels) result.getData();
            // Falls through to the error toast when the data, its channel list, or the list's
            // contents are missing, e.g. a code-0 body with an empty list.
            if (!((cldata != null ? cldata.getChannels() : null) == null || cldata.getChannels().isEmpty())) {
                // The existing list object is cleared and refilled in place rather than replaced,
                // so anything already holding payView.payChannels sees the new channels.
                payView.payChannels.clear();
                List<String> list = payView.payChannels;
                Object data = result.getData();
                List<String> channelsList = ((PaymentChannels) data).getChannels();
                list.addAll(channelsList);
                // Discounts are fetched only after channels are stored; DiscountsCallback then
                // drives onPayClicked, and the return skips the error toast.
                new DiscountRequester().requestDiscount(String.valueOf(46), new DiscountsCallback(payView));
                return;
            }
        }
        Toast.makeText(payView.getContext(), payView.getResources().getString(R.string.clcs_network_error), Toast.LENGTH_SHORT).show();
    }
}
