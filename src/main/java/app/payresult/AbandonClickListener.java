package app.payresult;

import android.app.Activity;
import android.view.View;

import external.pay.callback.Analytics;
import wallet.util.ActivityUtil;

/** Abandon-pay question on the pay-way page, abandon: leaves the cashier unpaid. */
public class AbandonClickListener implements View.OnClickListener {
    public final Activity activity;

    public AbandonClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ActivityUtil.dismissDialog(activity, 18);
        Analytics.exitWithFailure();
    }
}
