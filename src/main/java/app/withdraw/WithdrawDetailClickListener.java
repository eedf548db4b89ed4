package app.withdraw;

import android.content.Intent;
import android.view.View;

import com.dratetia.rentaria.activity.setting.WalletContainActivity;
import com.dratetia.rentaria.activity.withdraw.WithDrawActivity;

import app.analytics2.Analytics;

/**
 * The "提现明细" menu: opens the withdrawal record page of the wallet container.
 */
public final class WithdrawDetailClickListener implements View.OnClickListener {
    public final WithDrawActivity activity;

    public WithdrawDetailClickListener(WithDrawActivity withDrawActivity) {
        this.activity = withDrawActivity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(this.activity, WalletContainActivity.class);
        intent.putExtra("enter_type_key", "enter_type_withdraw_cash_detail");
        this.activity.startActivity(intent);
        Analytics.onEventValue(this.activity, "100_tixian", "提现明细点击");
    }
}
