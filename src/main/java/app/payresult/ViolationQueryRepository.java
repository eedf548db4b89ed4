package app.payresult;

import android.app.Activity;
import android.view.View;

import wallet.util.ActivityUtil;

/** Pay the order price: the page stays as it is. */
public class ViolationQueryRepository implements View.OnClickListener {
    public final Activity activity;

    public ViolationQueryRepository(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ActivityUtil.dismissDialog(activity, 35);

    }
}
