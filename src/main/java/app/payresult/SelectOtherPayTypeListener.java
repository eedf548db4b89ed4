/*
 * Click handler that logs "selectOtherPayType" with the value "from_youqian_cannot_pay", closes
 * dialog 36 on the HostActivity, and then calls PageRouter.openPageForResult with 101 and that
 * activity.
 */
package app.payresult;

import android.view.View;

import app.base.router.PageRouter;
import sdk.wallet.core.statistics.event.AnalyticsUtil;
import wallet.util.ActivityUtil;

public class SelectOtherPayTypeListener implements
		View.OnClickListener {

	public final HostActivity activity;

	public SelectOtherPayTypeListener(HostActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		AnalyticsUtil.logEventWithValues(activity, "selectOtherPayType", "", "from_youqian_cannot_pay");
		ActivityUtil.dismissDialog(activity, 36);
		PageRouter.getInstance().openPageForResult(101, activity);
	}
}
