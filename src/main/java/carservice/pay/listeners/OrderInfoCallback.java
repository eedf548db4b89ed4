/*
 * Handles the wallet balance response for the pay view, showing or hiding the wallet section and
 * then refreshing the payment channels. Unlike the other callbacks here, a success is code 1 with
 * non-null data. A positive balance shows the group, writes the formatted balance, checks the
 * switch and wires it to total recalculation; otherwise the group is hidden and unchecked. Every
 * path with a live context ends in refreshPayChannels, so a failure still leaves channels shown.
 */
package carservice.pay.listeners;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import com.dratetia.module.carservice.widget.pay.TiledPayView;

import app.net.model.ApiResponse;
import app.carservice.model.Balance;
import app.support.base.update.AppUtils;

import java.util.Arrays;
import java.util.Locale;

import org.jetbrains.annotations.NotNull;

public final class OrderInfoCallback implements retrofit2.Callback<ApiResponse<Balance>> {
    public OrderInfoCallback(@NotNull TiledPayView payView) {
        this.payView = payView;
    }

    public final TiledPayView payView;

    @Override
    public void onFailure(@NotNull retrofit2.Call<ApiResponse<Balance>> call, @NotNull Throwable t) {
        if (AppUtils.isContextDestroyed(payView.getContext())) {
            return;
        }
        // A failed balance request leaves the wallet UI untouched but still builds the channel
        // list.
        payView.refreshPayChannels();
    }

    @Override
    public void onResponse(@NotNull retrofit2.Call<ApiResponse<Balance>> call, @NotNull retrofit2.Response<ApiResponse<Balance>> response) {
        if (AppUtils.isContextDestroyed(payView.getContext())) {
            return;
        }
        ApiResponse result = response.body();
        if (result != null && result.getCode() == 1 && result.getData() != null) {
            TiledPayView payView = this.payView;
            Object data = result.getData();
            // The balance is the upper limit the wallet can deduct from this order.
            payView.maxWalletDeduction = ((Balance) data).getMoney();
            // Zero or negative balances take the hidden branch, so the switch can never stay on
            // with nothing to deduct.
            if (payView.maxWalletDeduction > 0) {
                payView.walletGroup.setVisibility(View.VISIBLE);
                TextView textView = payView.walletBalanceText;
                // Formats with two decimals under Locale.CHINA, e.g. 12.5 becomes "余额: ¥12.50".
                String format = String.format(Locale.CHINA, "余额: ¥%.2f", Arrays.copyOf(new Object[]{payView.maxWalletDeduction}, 1));
                textView.setText(format);
                // The switch is checked before the new listener is attached, so this check does
                // not go through CheckedToggleListener; updateWalletView is called directly below
                // instead.
                payView.walletSwitcher.setChecked(true);
                payView.walletSwitcher.setOnCheckedChangeListener(new CheckedToggleListener(payView));
                payView.updateWalletView();
            } else {
                payView.walletGroup.setVisibility(View.GONE);
                payView.walletSwitcher.setChecked(false);
            }
            payView.refreshPayChannels();
        } else {
            this.payView.refreshPayChannels();
        }
    }
}
