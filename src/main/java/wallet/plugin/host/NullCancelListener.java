/*
 * Dialog cancel handler that takes no action on the dialog or the host; it only holds its
 * component.
 */
package wallet.plugin.host;

import android.content.DialogInterface;

public class NullCancelListener implements DialogInterface.OnCancelListener {
	@Override
	public void onCancel(final DialogInterface dialog) {
	  this.component.getClass();
	}

	public final PluginComponentBase component;

	public NullCancelListener(final PluginComponentBase c) {
		this.component = c;
	}
}
