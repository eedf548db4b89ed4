package app.payresult;

import android.app.Activity;
import android.view.View;

import external.pay.callback.Analytics;
import wallet.util.ActivityUtil;

/** The pay result could not be had: confirming leaves the cashier, not reported paid. */
public class AcceptConfirmListener implements View.OnClickListener {
    public final Activity activity;

    public AcceptConfirmListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ActivityUtil.dismissDialog(activity, 22);
        Analytics.exitWithFailure();
    }
}
