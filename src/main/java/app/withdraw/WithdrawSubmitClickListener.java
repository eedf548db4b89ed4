package app.withdraw;

import android.view.View;

import com.dratetia.rentaria.activity.withdraw.WithDrawActivity;

import kotlin.Unit;

/**
 * The WeChat name row: (re)binds the WeChat account the cash goes to.
 */
public final class WithdrawSubmitClickListener implements View.OnClickListener {
    public final WithDrawActivity activity;

    public WithdrawSubmitClickListener(WithDrawActivity withDrawActivity) {
        this.activity = withDrawActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.authorizeWx(() -> Unit.INSTANCE);
    }
}
