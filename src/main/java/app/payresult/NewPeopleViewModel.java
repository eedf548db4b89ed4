package app.payresult;

import android.app.Activity;
import android.view.View;

import external.pay.callback.Analytics;
import wallet.util.ActivityUtil;

/** Abandon-pay question, abandon: leaves the cashier unpaid. */
public class NewPeopleViewModel implements View.OnClickListener {
    public final Activity activity;

    public NewPeopleViewModel(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ActivityUtil.dismissDialog(activity, 18);
        Analytics.exitWithFailure();
    }
}
