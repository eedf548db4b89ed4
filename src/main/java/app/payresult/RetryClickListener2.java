/*
 * Left button of PwdPayActivity's dialog 17: closes that dialog and puts the screen back into its
 * input state, with the error layout and forget-password link visible but the error tip hidden.
 */
package app.payresult;

import android.view.View;

import wallet.util.ActivityUtil;

public class RetryClickListener2
        implements View.OnClickListener {
    public final PwdPayActivity activity;

    public RetryClickListener2(PwdPayActivity pwdPayActivity) {
        activity = pwdPayActivity;
    }

    @Override
    public void onClick(View view) {
        ActivityUtil.dismissDialog(activity,
                                   17);
        PwdPayActivity pwdPayActivity = activity;
        pwdPayActivity.errorLayout.setVisibility(View.VISIBLE);
        pwdPayActivity.errorTip.setVisibility(View.GONE);
        pwdPayActivity.forgetPwd.setVisibility(View.VISIBLE);
    }
}
