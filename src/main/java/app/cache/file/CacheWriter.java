package app.cache.file;

import app.common.Logger2;

/**
 * Writes one value to a FileCache off the caller's thread; a failed write is only logged.
 */
public final class CacheWriter implements Runnable {
    public final FileCache cache;
    public final Object data;

    public CacheWriter(FileCache cache, Object data) {
        this.cache = cache;
        this.data = data;
    }

    @Override
    public void run() {
        try {
            cache.write(data);
        } catch (Exception e) {
            Logger2.log(android.util.Log.ERROR, e, "write file cache failed!");
        }
    }
}
