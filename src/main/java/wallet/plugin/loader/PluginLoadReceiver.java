/*
 * Result callback from the plugin load service: on result code 0 it instantiates the plugin,
 * records the package as loaded in shared preferences and reports success; otherwise it reports a
 * failed load.
 */
package wallet.plugin.loader;

import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;

import app.util2.CommonUtil;
import wallet.plugin.state.PluginStateManager;

public class PluginLoadReceiver extends ResultReceiver {

	public PluginLoadReceiver(PluginLoader aLoader, Handler handler) {
		// With no handler, onReceiveResult runs on whatever thread delivers the result.
		super((Handler)null);
		loader = aLoader;
	}

	@Override
	public void onReceiveResult(int resultCode, Bundle bundle) {
		 // instantiatePlugin runs only for code 0, and if it fails the else branch reports failure
		 // as well.
		 if (resultCode == 0 && loader.instantiatePlugin()) {
		  CommonUtil.putSharedPreference(loader.hostContext, "com.baidu.wallet.preferences_name", loader.pluginPackage, true);
		  PluginStateManager.getInstance().notifyLoaded(loader.pluginPackage);
		} else
		  PluginStateManager.getInstance().notifyLoadResult(loader.pluginPackage, false);
	}
	
	public final PluginLoader loader;
}
