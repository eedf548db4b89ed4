/*
 * Click handler that closes dialog 3 on the BindCardActivity it was built with, then calls its
 * refreshState with false.
 */
package app.payresult;

import android.view.View;

import wallet.util.ActivityUtil;

public class DismissClickListener implements View.OnClickListener {
	public final BindCardActivity activity;
	@Override
	public void onClick(View v) {
		ActivityUtil.dismissDialog(activity, 3);
		activity.refreshState(false);
	}

	public DismissClickListener(BindCardActivity activity) {
		this.activity = activity;
	}
}
