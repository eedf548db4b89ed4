/*
 * Process-wide registry of plugin loaders keyed by package name, plus a raw cache map read by
 * PluginContextRegistry. startPlugin reuses an existing loader and reports an already built plugin
 * as loaded, or creates, stores and starts a new loader through loadPlugin; unless explicit is set
 * it then resets the plugin's cached state.
 */
package wallet.plugin.loader;

import android.content.Context;

import java.util.HashMap;

import wallet.plugin.state.PluginInfo;
import wallet.plugin.state.PluginStateManager;

public final class PluginManager {
	   public PluginManager() {
		   pluginLoaders = new HashMap();
	  	   cache = new HashMap();
	   }
	   
	   public HashMap pluginLoaders = null;
	   public HashMap cache;
	   
	   public HashMap getPluginLoaders() {
		
			// Recreates the map if it was cleared, so callers never get null.
			if (pluginLoaders == null) {
				   pluginLoaders = new HashMap();
			}
		
			return pluginLoaders;
	   }
	
	   public static PluginManager instance;
	   /**
	    * Synchronized so concurrent first calls share one instance.
	    */
	   public static synchronized PluginManager getInstance() {
			if (instance == null)
				instance = new PluginManager();
	
			return instance;
	   }

	   public void loadPlugin(boolean useProxy, Context hostContext, String plugin) {
			PluginStateManager mgr = PluginStateManager.getInstance();
	        String packageName = plugin;
			PluginInfo info = new PluginInfo();
			info.packageName = packageName;
			mgr.registerPlugin(info);

			PluginLoader loader = new PluginLoader(hostContext, plugin);
			// Stored before start so a receiver callback or registry lookup finds it; a second
			// load for the same package replaces the earlier loader.
			PluginManager.getInstance().getPluginLoaders().put(plugin, loader);
			loader.start(useProxy);
	   }
	   
	   public void startPlugin(boolean useProxy, Context hostContext, String plugin, boolean explicit) {		   
		   PluginLoader loader = (PluginLoader) getInstance().getPluginLoaders().get(plugin);			
		   if (loader == null) {
			   loadPlugin(useProxy, hostContext, plugin);			
			} else {
			if (loader.plugin != null)
			  	PluginStateManager.getInstance().notifyLoaded(plugin);
			else
				loader.start(useProxy);			
		   }
		   
		   // resetPluginState has no effect when the cache holds no entry for the package.
		   if (!explicit) {
		       PluginContextRegistry.getInstance().resetPluginState(plugin);
		   }
	   }
}
