package app.payresult;

import android.app.Activity;
import android.view.View;

import external.pay.callback.Analytics;
import wallet.util.ActivityUtil;

/** Abandon the payment: leaves the cashier unpaid. */
public class AbandonPayListener implements View.OnClickListener {
    public final Activity activity;

    public AbandonPayListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ActivityUtil.dismissDialog(activity, 36);
        Analytics.exitWithFailure();
    }
}
