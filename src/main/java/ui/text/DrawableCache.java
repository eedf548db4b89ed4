/*
 * Singleton access point for a static bitmap map keyed by "res-" plus the image name. The map
 * keeps its entries in access order and is capped at 120 of them.
 */
package ui.text;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import app.common.Logger2;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * theme drawable资源访问缓存
 */
public final class DrawableCache {

    /**
     * Access order true means a get moves the entry to the end, so the eldest entry is the least
     * recently used one; the initial capacity is 180 and the load factor 0.7.
     */
    public static final Map<String, Bitmap> bitmapCache = new LinkedHashMap<String, Bitmap>(180, 0.7F, true) {
        private static final long serialVersionUID = 4616919256086501893L;

        @Override
        public boolean removeEldestEntry(Map.Entry<String, Bitmap> eldest) {
            // Checked after each insertion; the 121st entry evicts the least recently used one.
            return size() > 120;
        }
    };

    public static DrawableCache instance;
    public static final Object lock = new Object();
    public static DrawableCache getInstance() {
        // Double-checked creation: the lock is taken only while no instance exists yet.
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new DrawableCache();
                }
            }
        }
        return instance;
    }

    /**
     * Loading is not implemented: a cache miss logs a NullPointerException
     * and every call ends by throwing one.
     */
    public Drawable loadDrawable(String imageName) {
        synchronized (this) {
            String key;
            // Keys share this prefix, e.g. "icon" becomes "res-icon".
            key = "res-" + imageName;
            Bitmap picBitmap;
            if (bitmapCache.containsKey(key)) {
                picBitmap = bitmapCache.get(key);
            } else {
                try {
                    throw new NullPointerException();
                } catch (Exception e) {
                    Logger2.debug(e);
                }
            }
        }
        throw new NullPointerException();
    }
}
