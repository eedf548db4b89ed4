package app.net.cache;

/**
 * 缓存条目数据对象
 * <p>
 */
public class CacheEntry {
    /**
     * Holds the value passed by putWithThrottle.
     */
    public String key;
    public long timestamp;

    /**
     * 构造CacheEntry对象
     *
     * @param key 缓存资源的key
     */
    public CacheEntry(String key) {
        this.key = key;
        // Creation time in milliseconds, used for the five-minute throttle.
        this.timestamp = System.currentTimeMillis();
    }
}
