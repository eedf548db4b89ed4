/*
 * Process-wide map of CacheEntry objects keyed by string. A key is rewritten only once five
 * minutes have passed since its stored entry was made.
 */
package app.net.cache;

import java.util.HashMap;
import java.util.Map;

/**
 * 资源缓存
 */
public class ResourceCache {

    public static volatile ResourceCache instance = null;

    /**
     * 存储的缓存条目
     */
    public final Map<String, CacheEntry> entries = new HashMap<>();

    /**
     * 单例对象获取方法
     *
     * @return 单例对象
     */
    public static ResourceCache getInstance() {
        // The volatile field and the second check inside the lock make threads that race on first
        // use create only one instance.
        if (null == instance) {
            synchronized (ResourceCache.class) {
                if (null == instance) {
                    instance = new ResourceCache();
                }
            }
        }

        return instance;
    }


    /**
     * 存储设定时间内只可存储一次的缓存内容
     *
     * @param key       缓存的key
     */
    public void putWithThrottle(String key, String value) {
        // The new entry takes the value in its key field and the current time in its timestamp.
        CacheEntry entry = new CacheEntry(value);
        if (entries.containsKey(key)) {
            long timeGap = entry.timestamp - entries.get(key).timestamp;
            // A first store at 10:00 blocks a put at 10:04, and one at 10:06 replaces it. The
            // window then restarts from 10:06.
            if (timeGap > 5 * 60 * 1000) {
                //当前统计内容与已存储的缓存内容时间差超过5分钟，则重新存储
                entries.put(key, entry);
            }
        } else {
            //当前已存储的缓存内容中并不存在该key，则直接存储
            entries.put(key, entry);
        }
    }

}
