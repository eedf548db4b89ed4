/*
 * Serializes data to JSON with cache.gson and overwrites cache.cacheFile, holding the lock on the
 * file object that CommonAreaCacheReader also takes. Failures are only logged, and no caller is
 * told.
 */
package app.carservice.ui;

import app.common.Logger2;

import java.io.FileOutputStream;

// 将信息保存到缓存
public final class CommonAreaCacheWriter implements Runnable {
    public final CityListCache cache;
    public final Object data;

    public CommonAreaCacheWriter(CityListCache cache, Object data) {
        this.cache = cache;
        this.data = data;
    }

    @Override
    public final void run() {
        CityListCache cache = this.cache;
        Object data = this.data;
        synchronized (cache.cacheFile) {
            FileOutputStream outputStream = null;
            try {
                // Parent directories are created first so that opening the stream does not fail
                // when the cache directory is missing.
                if (!cache.cacheFile.getParentFile().exists()) {
                    cache.cacheFile.getParentFile().mkdirs();
                }
                outputStream = new FileOutputStream(cache.cacheFile);

                // getBytes uses the platform charset, which is UTF-8 on Android, matching the
                // reader's decoding.
                outputStream.write(cache.gson.toJson(data).getBytes());

            } catch (Exception e) {
                Logger2.log(android.util.Log.ERROR, e, "write common area cache failed!");

            } finally {
                try {
                    if (outputStream != null) outputStream.close();
                } catch (Exception ignore) {
                }
            }
        }
    }
}
