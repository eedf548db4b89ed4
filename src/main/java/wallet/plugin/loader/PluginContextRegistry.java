/*
 * Lazily created singleton that hands out per-plugin context wrappers, building each named
 * provider class through the plugin's class loader once and caching it in that loader's providers
 * map. It also resets a plugin's cached state to 0 in the PluginManager cache.
 */
package wallet.plugin.loader;

import android.content.ContextWrapper;

import wallet.cache.PluginCacheEntry;
import wallet.plugin.host.PluginContextWrapper;

public final class PluginContextRegistry {
    public static PluginContextRegistry instance;

    public ContextWrapper getPluginContext(String packageName, String contextProviderClass) {
	   PluginContextWrapper res = null;
	   PluginLoader loader = (PluginLoader) PluginManager.getInstance().getPluginLoaders().get(packageName);
	   
	   if (loader != null) {
		   // Cache hit returns the same wrapper instance for repeated calls with the same provider
		   // name.
		   res = (PluginContextWrapper)loader.providers.get(contextProviderClass);
		   
		   if (res == null) {
			try {
				// The class name is the plugin package plus the given simple name, e.g. package
				// a.b and provider Ctx give a.b.Ctx; loader.classLoader must already exist, which
				// instantiatePlugin sets up.
				res = (PluginContextWrapper) loader.classLoader.loadClass(loader.pluginPackage + "." + contextProviderClass).newInstance();
				loader.providers.put(contextProviderClass, res);
			} catch (InstantiationException e) {
				e.printStackTrace();;
			} catch (IllegalAccessException e) {
				e.printStackTrace();;
			} catch (ClassNotFoundException e) {
				e.printStackTrace();;
			}
		   }
	   }
	   // Null when no loader is registered for the package or the provider class could not be
	   // found or built; those failures are printed, not thrown.
	   return res;
    }

    public void resetPluginState(String packageName) {
	   PluginCacheEntry cacheEntry = (PluginCacheEntry) PluginManager.getInstance().cache.get(packageName);
	   
	   // A package with no cache entry is left as is.
	   if (cacheEntry != null)
	   		cacheEntry.state = 0;
    }
    
   public static PluginContextRegistry getInstance() {
	    if (instance == null)
		  instance = new PluginContextRegistry();
	    
	    return instance;
    }
}
