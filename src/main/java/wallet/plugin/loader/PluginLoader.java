/*
 * Loads one plugin APK kept under the host's files directory in plugins, building its Resources
 * and theme in the constructor and its class loader and entry object on demand. start either
 * builds the plugin in-process or, when no plugin exists and shared preferences don't mark it
 * loaded, asks WalletPluginService to load it, with PluginLoadReceiver finishing the job. The
 * shared preference keyed by package name is the loaded flag: cleared to false by the constructor
 * and set to true after a successful service load.
 */
package wallet.plugin.loader;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.Resources;

import app.util.AppUtils;
import app.util2.CommonUtil;
import com.baidu.wallet.core.plugins.pluginmanager.WalletPluginService;

import dalvik.system.DexClassLoader;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

import wallet.plugin.host.PluginActivity;
import wallet.plugin.state.PluginInfo;
import wallet.plugin.state.PluginStateManager;

public class PluginLoader {	
	   public PluginLoader(Context context, String pluginName) {
		   hostContext = context;
		   pluginPackage = pluginName;
		   // The path is built from the files directory, "plugins/", the package name and ".apk".
		   apkPath = AppUtils.appendTwoStrings((new StringBuilder()).append(hostContext.getFilesDir()).append("/").append("plugins").append("/"), pluginPackage, ".apk");
		   // Clears the loaded flag so start treats a new loader as not loaded until the service
		   // reports success.
		   CommonUtil.putSharedPreference(hostContext, "com.baidu.wallet.preferences_name", pluginPackage, false);
		   try
		   {
			// On failure resources stays null; the error is printed and the constructor still
			// completes.
			resources = createResources(apkPath);
		   } catch (IOException e) {
			e.printStackTrace();
		   }
	   }
	   
	   public void start(boolean useProxy) {
		   // With useProxy the plugin is built in-process first; if that succeeds the service path
		   // below is skipped.
		   if (useProxy) instantiatePlugin();		   
		   if (plugin != null) {
		     PluginStateManager.getInstance().notifyLoaded(pluginPackage);
		   } else {
			// The default false is used when the key is absent.
			boolean pluginLoaded = (Boolean) CommonUtil.getSharedPreference(hostContext, "com.baidu.wallet.preferences_name", pluginPackage, false);
			 // When the flag is already true nothing happens here: no load request and no
			 // notification.
			 if (!pluginLoaded) {
		        PluginStateManager mgr = PluginStateManager.getInstance();
		        String packageName = pluginPackage;
		        PluginInfo info = new PluginInfo();
		        info.packageName = packageName;
		        mgr.registerPlugin(info);

		        PluginLoadReceiver pluginLoadReceiver = new PluginLoadReceiver(this, null);
		        Intent intent = new Intent(hostContext, WalletPluginService.class);
		        intent.putExtra("com.baidu.paysdk.core.plugins.service.METHOD_EXTRA", "LOAG PLUGIN");
		        intent.putExtra("com.baidu.paysdk.core.plugins.service.SERVICE_CALLBACK", pluginLoadReceiver);
		        intent.putExtra("com.baidu.paysdk.core.plugins.service.PACKAGE_NAME", pluginPackage);
		        // The service is expected to reply through pluginLoadReceiver; the extra keys must
		        // match what the service reads.
		        hostContext.startService(intent);
			 }
		   }
	   }
	   
	   public final Resources createResources(String apk) throws IOException {
		   Resources pluginRes = null;
		   try {
			// addAssetPath is hidden, so it is called through reflection
			AssetManager assets = AssetManager.class.newInstance();
			// Registers the APK as an asset path so the Resources built below resolve the plugin's
			// resources.
			assets.getClass().getMethod("addAssetPath", new Class[] {String.class }).invoke(assets, new Object[] {apk });
			this.assetManager = assets;
			Resources hostRes = this.hostContext.getResources();
			// Uses the host's display metrics and configuration so plugin resources match the host
			// screen setup.
			pluginRes = new Resources(assets, hostRes.getDisplayMetrics(), hostRes.getConfiguration());
			// The theme starts empty; no style is applied here.
			this.theme = pluginRes.newTheme();
		   } catch (Exception e) {
			e.printStackTrace();
			// Any reflection or construction failure is rewrapped as IOException carrying only the
			// message.
			throw new IOException(e.getMessage());
		   }
		   return pluginRes;
	   }
	   
	   public final boolean instantiatePlugin() {
		   try {
           // A new class loader is created on each call, replacing any earlier one.
           classLoader = createClassLoader(apkPath);
		   // The entry class is the package plus ".WalletPlugin", e.g. p.q.WalletPlugin; it must
		   // extend PluginActivity or the cast throws ClassCastException, which is not caught
		   // here.
		   plugin = (PluginActivity)classLoader.loadClass(pluginPackage + "." + "WalletPlugin").newInstance();
		   return true;
		   } catch (InstantiationException ex) {
		 ex.printStackTrace();
		   } catch (IllegalAccessException ex) {
		 ex.printStackTrace();
		   } catch (ClassNotFoundException ex) {
		 ex.printStackTrace();
		   } catch (IOException ex) {
		 ex.printStackTrace();
		   }
		   // Reached only after one of the four caught exceptions.
		   return false;
	   }	   
	   
	   public String pluginPackage = "";
	   public String apkPath = "";

	   public Context hostContext = null;
	   
	   public ClassLoader classLoader;
	   public AssetManager assetManager;
	   public Resources resources;
	   public Resources.Theme theme;
	   public PluginActivity plugin = null;
	   /**
	    * Raw map from provider class name to cached context wrapper, filled by
	    * PluginContextRegistry.
	    */
	   public final HashMap providers = new HashMap();
	   public boolean loaded = false;
	   
	   public ClassLoader createClassLoader(String apk) throws IOException {
			ClassLoader cl = null;
		    try {
		      File privateTmpDir = new File(hostContext.getFilesDir(), "plugins/" + pluginPackage);
		      // mkdir creates only the final directory; its parent is the plugins directory that
		      // holds the APK.
		      privateTmpDir.mkdir();
		      // Optimized dex output goes into the per-plugin directory, no native library path is
		      // given, and the host's class loader is the parent so plugin classes can see host
		      // classes such as PluginActivity.
		      cl = new DexClassLoader(apk, privateTmpDir.getAbsolutePath(), null, hostContext.getClassLoader());
		    } catch (Exception e) {
		      e.printStackTrace();
		      throw new IOException(e.getMessage());
		    }
		    
		    return cl;
  }
}
