/*
 * Handles the reply to the balance request for a RemoteTakeCarView. A successful reply stores the
 * money amount on the view. A positive amount shows the wallet group and switch; otherwise they
 * are hidden and unchecked. Unless the context is destroyed, every reply and every failure ends
 * with refreshPayInfo, so the pay area updates even when no balance arrives.
 */
package app.annual.order;

import android.view.View;
import app.net.model.ApiResponse;
import app.carservice.model.Balance;
import app.support.base.update.AppUtils;

import java.util.Arrays;
import java.util.Locale;

import org.jetbrains.annotations.NotNull;

public final class BalanceCallback implements retrofit2.Callback<ApiResponse<Balance>> {
    public final RemoteTakeCarView takeCarView;

    @Override
    public void onResponse(@NotNull retrofit2.Call<ApiResponse<Balance>> call, @NotNull retrofit2.Response<ApiResponse<Balance>> response) {
        // Skips all UI work once the hosting context is destroyed, so no view is touched after the
        // screen has gone.
        if (AppUtils.isContextDestroyed(this.takeCarView.getContext())) {
            return;
        }
        ApiResponse<Balance> it = response.body();
        // Success here means code 1 with non-null data. A null body, any other code or null data
        // falls through to a plain refresh, and the stored money stays as it was.
        if (it != null && it.getCode() == 1 && it.getData() != null) {
            RemoteTakeCarView remoteTakeCarView = this.takeCarView;
            Balance data = it.getData();
            remoteTakeCarView.money = data.getMoney();
            if (this.takeCarView.money > ((double) 0)) {
                // The switch is forced on and its listener attached only when the group turns from
                // hidden to visible. A later reply therefore does not re-check a switch the user
                // has turned off.
                if (!(this.takeCarView.walletGroup.getVisibility() == View.VISIBLE)) {
                    this.takeCarView.walletGroup.setVisibility(View.VISIBLE);
                    this.takeCarView.walletSwitch.setChecked(true);
                    this.takeCarView.walletSwitch.setOnCheckedChangeListener(new CheckChangeListener(this.takeCarView));
                }
                // Example: a money value of 12.5 is shown with two decimals as 12.50.
                this.takeCarView.walletBalanceText.setText(String.format(Locale.CHINA, "余额: ¥%.2f", Arrays.copyOf(new Object[]{Double.valueOf(this.takeCarView.money)}, 1)));
                this.takeCarView.updateWalletDiscount();
            } else {
                this.takeCarView.walletGroup.setVisibility(View.GONE);
                this.takeCarView.walletSwitch.setChecked(false);
            }
            this.takeCarView.refreshPayInfo();
            return;
        }
        this.takeCarView.refreshPayInfo();
    }

    public BalanceCallback(RemoteTakeCarView remoteTakeCarView) {
        this.takeCarView = remoteTakeCarView;
    }

    @Override
    public void onFailure(@NotNull retrofit2.Call<ApiResponse<Balance>> call, @NotNull Throwable t) {
        if (AppUtils.isContextDestroyed(this.takeCarView.getContext())) {
            return;
        }
        this.takeCarView.refreshPayInfo();
    }
}
