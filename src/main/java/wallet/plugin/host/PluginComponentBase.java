/*
 * Base for plugin components whose binding of services, starting of activities and services, and
 * application context lookups are forwarded to the host activity held in hostContext rather than
 * to the wrapped context. The string fields carry a label and a dialog message for the component.
 */
package wallet.plugin.host;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;

import pay.plugin.host.PluginHostActivity;

public class PluginComponentBase extends PluginContextWrapper {
		public PluginComponentBase() {
			super(null);
		}
		
		@Override
		public boolean bindService(Intent intent, ServiceConnection serviceconnection, int i) {			
			return this.hostContext.bindService(intent, serviceconnection, i);
		}
		
		@Override
		public Context getApplicationContext() {
			return this.hostContext.getApplicationContext();
		}

		@Override
		public void startActivity(Intent activity) {
			String cn = this.getClass().getSimpleName();
			this.hostContext.startActivity(activity);
		}

		@Override
		public ComponentName startService(Intent intent) {
			String cn = this.getClass().getSimpleName();
			return this.hostContext.startService(intent);
		}
		
		public String pluginLabel = "";
		/**
		 * Null until assigned after construction; each forwarding override dereferences it
		 * directly.
		 */
		public PluginHostActivity hostContext = null;
		public Context appContext = null;
		public String dialogMessage = "";
		
		/**
		 * Log tag shared with the listeners, for example NetworkSettingsClickListener.
		 */
		public static final String TAG = PluginComponentBase.class.getSimpleName();
	}
