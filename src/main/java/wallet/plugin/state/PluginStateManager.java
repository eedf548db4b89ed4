package wallet.plugin.state;

import java.util.HashMap;

/** Load state of the pay plugins, by package name. */
public final class PluginStateManager {

    public static PluginStateManager instance;
    public final HashMap<String, PluginInfo> plugins = new HashMap<>();

    public static synchronized PluginStateManager getInstance() {
        if (instance == null) {
            instance = new PluginStateManager();
        }
        return instance;
    }

    public synchronized void registerPlugin(PluginInfo info) {
        plugins.put(info.packageName, info);
    }

    public synchronized void notifyLoaded(String packageName) {
        notifyLoadResult(packageName, true);
    }

    public synchronized void notifyLoadResult(String packageName, boolean loaded) {
        PluginInfo info = plugins.get(packageName);
        if (info == null) {
            info = new PluginInfo();
            info.packageName = packageName;
            plugins.put(packageName, info);
        }
        info.state = loaded ? 1 : -1;
    }
}
