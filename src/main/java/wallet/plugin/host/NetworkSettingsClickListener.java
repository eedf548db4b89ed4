/*
 * Click handler that dismisses dialog id 11 on the host activity and then opens the system
 * settings screen from that activity, logging any failure to start it instead of letting it
 * propagate.
 */
package wallet.plugin.host;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import wallet.util.ActivityUtil;

public class NetworkSettingsClickListener implements View.OnClickListener {
	@Override
	public void onClick(final View v) {
		ActivityUtil.dismissDialog(this.component.hostContext, 11);
		try {
			final Intent intent = new Intent("android.settings.SETTINGS");
			this.component.getClass().getSimpleName();
			// With request code 0, any result goes back to the host activity's onActivityResult.
			this.component.hostContext.startActivityForResult(intent, 0);
		}
		catch (Exception e) {
			Log.e(PluginComponentBase.TAG, "onPrepareDialog. DIALOG_NO_NETWORK. onClick", e);
		}
		this.component.getClass();
	}

	public final PluginComponentBase component;

	public NetworkSettingsClickListener(final PluginComponentBase c) {
		this.component = c;
	}
}
