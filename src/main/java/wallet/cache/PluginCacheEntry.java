package wallet.cache;

/** What PluginManager caches for one plugin package; state 0 means not started. */
public class PluginCacheEntry {
    public int state;
}
