package app.payresult;

import android.app.Activity;
import android.view.View;

import wallet.util.ActivityUtil;

/** Continue with this pay way: the page stays as it is. */
public class ContinuePayListener implements View.OnClickListener {
    public final Activity activity;

    public ContinuePayListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ActivityUtil.dismissDialog(activity, 34);

    }
}
