/*
 * Dismisses a dialog on the held BindCardActivity through ActivityUtil, passing the value 3, each
 * time the attached view is clicked.
 */
package app.payresult;

import android.view.View;

import wallet.util.ActivityUtil;

public class CloseClickListener implements View.OnClickListener {
    public final BindCardActivity activity;

    public CloseClickListener(BindCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ActivityUtil.dismissDialog(this.activity, 3);
    }
}
