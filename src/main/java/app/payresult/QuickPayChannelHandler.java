package app.payresult;

import android.app.Activity;
import android.view.View;

import wallet.util.ActivityUtil;

/** Abandon-pay question, cancel: stays on the page. */
public class QuickPayChannelHandler implements View.OnClickListener {
    public final Activity activity;

    public QuickPayChannelHandler(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ActivityUtil.dismissDialog(activity, 18);

    }
}
