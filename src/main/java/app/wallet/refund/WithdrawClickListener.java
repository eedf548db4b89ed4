/*
 * Opens the wallet screen in its withdraw-cash mode when clicked, and passes the money string of
 * the WalletInfo it was built with as the extra_max_balance extra.
 */
package app.wallet.refund;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.dratetia.rentaria.activity.setting.WalletContainActivity;
import com.dratetia.rentaria.model.WalletInfo;

import kotlin.jvm.internal.Intrinsics;

public final class WithdrawClickListener implements View.OnClickListener {

    public final WalletInfo walletInfo;

    @Override
    public final void onClick(View it) {
        Intrinsics.checkNotNullExpressionValue(it, "it");
        Context context = it.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "it.context");
        // The balance is read at click time, so it reflects the WalletInfo object as it is then. A
        // null money value is sent as a null extra.
        String maxBalance = walletInfo.getMoney();
        Intrinsics.checkNotNullParameter(context, "context");
        Intent intent = new Intent(context, WalletContainActivity.class);
        intent.putExtra("enter_type_key", "enter_type_withdraw_cash_to_main");
        intent.putExtra("extra_max_balance", maxBalance);
        context.startActivity(intent);
    }

    public WithdrawClickListener(WalletInfo walletInfo) {
        this.walletInfo = walletInfo;
    }
}
