/*
 * Routes a dialog's cancel event to the host activity of the given plugin component as a back
 * press.
 */
package wallet.plugin.host;

import android.content.DialogInterface;

public class BackPressCancelListener implements DialogInterface.OnCancelListener {
	@Override
	public void onCancel(final DialogInterface dialog) {
		this.component.hostContext.onBackPressed();
	}
	
	/**
	 * The host activity is read from this component each time a cancel happens.
	 */
	public final PluginComponentBase component;

	public BackPressCancelListener(final PluginComponentBase c) {
		this.component = c;
	}
}
