/*
 * Click handler that dismisses dialog id 3 on the component's host activity through ActivityUtil.
 */
package wallet.plugin.host;

import android.view.View;

import wallet.util.ActivityUtil;

public class CancelClickListener implements View.OnClickListener {
	@Override
	public void onClick(final View v) {
	    // hostContext is read at click time, so it must be set on the component before the click.
	    ActivityUtil.dismissDialog(this.component.hostContext, 3);
		this.component.getClass();
	}

	public final PluginComponentBase component;

	public CancelClickListener(final PluginComponentBase c) {
		this.component = c;
	}
}
