/*
 * Context wrapper that answers system service, package manager and package name lookups from its
 * baseContext field instead of the context handed to the superclass.
 */
package wallet.plugin.host;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageManager;

public class PluginContextWrapper extends ContextWrapper {
		@Override
		public Object getSystemService(String name) {
			return this.baseContext.getSystemService(name);
		}
		
		@Override
		public PackageManager getPackageManager() {
			return this.baseContext.getPackageManager();
		}
		
		@Override
		public String getPackageName() {
			return this.baseContext.getPackageName();
		}

		/**
		 * Must be assigned before any of the three overrides is called, since each reads it
		 * directly.
		 */
		public Context baseContext;
		
		public PluginContextWrapper(Context pluginHostActivity) {
			super(null);
		}
	}
