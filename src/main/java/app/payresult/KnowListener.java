package app.payresult;

import android.app.Activity;
import android.view.View;

import wallet.util.ActivityUtil;

/** Understood: only the dialog closes. */
public class KnowListener implements View.OnClickListener {
    public final Activity activity;

    public KnowListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ActivityUtil.dismissDialog(activity, 37);

    }
}
