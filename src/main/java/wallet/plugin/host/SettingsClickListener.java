/*
 * Click handler that dismisses dialog id 4 on the component's host activity and then calls
 * Analytics.flush().
 */
package wallet.plugin.host;

import android.view.View;

import app.analytics2.Analytics;
import wallet.util.ActivityUtil;

public class SettingsClickListener implements View.OnClickListener {
	@Override
	public void onClick(final View v) {
        ActivityUtil.dismissDialog(this.component.hostContext, 4);
		// Runs after the dismiss, so the dialog is closed first.
		Analytics.flush();
	}

	public final PluginComponentBase component;

	public SettingsClickListener(final PluginComponentBase c) {
		this.component = c;
	}
}
