/*
 * Holds AdData by id across the process in two maps, ads and pendingAds; getAd and putAd each hold
 * the shared lock for their whole lookup and write.
 */
package ad.model;

import java.util.HashMap;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 广告缓存
 */
public final class AdCache{

    public static final HashMap<String, AdData> ads = new HashMap<>();
    public static final HashMap<String, AdData> pendingAds = new HashMap<>();
    public static final Object lock;

    static {
        new HashMap<>();
        lock = new Object();
    }

    @Nullable
    public static AdData getAd(@NotNull String id){
        synchronized (lock) {
            HashMap<String, AdData> cache = ads;
            // When an id is in both maps, the pendingAds entry wins.
            if (pendingAds.containsKey(id)) {
                cache = pendingAds;
            }
            return cache.get(id);
        }
    }

    public static void putAd(@NotNull String id, @NotNull AdData adData){
        synchronized (lock) {
            HashMap<String, AdData> cache = pendingAds;
            // An id already in ads is updated there; any other id goes to pendingAds. For example,
            // putAd("x", a) on empty maps lands in pendingAds, and getAd("x") then returns a.
            if (ads.containsKey(id)) {
                cache = ads;
            }
            cache.put(id, adData);
        }
    }

}
