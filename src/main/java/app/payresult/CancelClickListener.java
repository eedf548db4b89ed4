/*
 * Click handler bound to a BindCardActivity; each click dismisses that activity's dialog with id
 * 33 through ActivityUtil.
 */
package app.payresult;

import android.view.View;

import wallet.util.ActivityUtil;

public class CancelClickListener
        implements View.OnClickListener {
    public final BindCardActivity activity;

    public CancelClickListener(BindCardActivity bindCardActivity) {
        activity = bindCardActivity;
    }

    @Override
    public void onClick(View view) {
        ActivityUtil.dismissDialog(activity,
                                   33);
    }
}
