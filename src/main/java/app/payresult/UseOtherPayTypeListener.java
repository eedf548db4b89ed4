package app.payresult;

import android.app.Activity;
import android.view.View;

import app.base.router.PageRouter;
import wallet.util.ActivityUtil;

/** Use another pay way: opens the pay-way choice. */
public class UseOtherPayTypeListener implements View.OnClickListener {
    public final Activity activity;

    public UseOtherPayTypeListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ActivityUtil.dismissDialog(activity, 37);
        PageRouter.getInstance().openPageForResult(101, activity);
    }
}
