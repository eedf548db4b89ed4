package wallet.plugin.state;

/** One pay plugin known to PluginStateManager, by package name. */
public class PluginInfo {
    public String packageName;
    /** 0 registered, 1 loaded, -1 load failed. */
    public int state;
}
