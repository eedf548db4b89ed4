/*
 * Click handler that only dismisses dialog id 12 on the host activity of the component it was
 * built with.
 */
package wallet.plugin.host;

import android.view.View;

import wallet.util.ActivityUtil;

public class RechargeClickListener implements View.OnClickListener {
	@Override
	public void onClick(final View v) {
        ActivityUtil.dismissDialog(this.component.hostContext, 12);
	}

	public final PluginComponentBase component;

	public RechargeClickListener(final PluginComponentBase c) {
		this.component = c;
	}
}
