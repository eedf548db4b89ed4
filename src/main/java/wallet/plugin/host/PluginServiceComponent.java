/*
 * Plugin context for service components; the application context comes from the proxy service in
 * the service field.
 */
package wallet.plugin.host;

import android.content.Context;

import com.baidu.wallet.core.plugins.pluginproxy.WalletProxyIntentService;

public class PluginServiceComponent extends PluginContextWrapper {
	
	public PluginServiceComponent() {
		super(null);
	}
	
	@Override
	public Context getApplicationContext() {
	  return service.getApplicationContext();
	}

	
	/**
	 * Must be set before getApplicationContext is called.
	 */
	public WalletProxyIntentService service = null;
}
