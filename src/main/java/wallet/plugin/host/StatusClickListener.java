/*
 * Click handler that dismisses dialog id 4 on the host activity; it shares that id with
 * SettingsClickListener but does not flush Analytics.
 */
package wallet.plugin.host;

import android.view.View;

import wallet.util.ActivityUtil;

public class StatusClickListener implements View.OnClickListener {
	@Override
	public void onClick(final View v) {
        ActivityUtil.dismissDialog(this.component.hostContext, 4);
	}

	public final PluginComponentBase component;

	public StatusClickListener(final PluginComponentBase c) {
		this.component = c;
	}
}
