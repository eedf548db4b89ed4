package app.payresult;

import android.app.Activity;
import android.view.View;

import wallet.util.ActivityUtil;

/** Abandon-pay question on the pay-way page, cancel: stays on the page. */
public class CancelClickListener2 implements View.OnClickListener {
    public final Activity activity;

    public CancelClickListener2(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ActivityUtil.dismissDialog(activity, 18);

    }
}
