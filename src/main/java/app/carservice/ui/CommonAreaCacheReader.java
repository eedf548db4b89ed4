/*
 * Loads the cached JSON from cache.cacheFile on whichever thread runs it, and hands the decoded
 * object to the callback through cache.handler. It locks on the same file object as
 * CommonAreaCacheWriter, so a read never overlaps a write done by that writer. When a callback is
 * given, one result is posted: onSuccess with the parsed object, or onFailure with the caught
 * exception or a FileNotFoundException.
 */
package app.carservice.ui;

import app.common.Logger2;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

// 读取保存的缓存
public final class CommonAreaCacheReader implements Runnable {
    public final CityListCache cache;
    public final CityListCache.CacheCallback callback;

    public CommonAreaCacheReader(CityListCache cache, CityListCache.CacheCallback callback) {
        this.cache = cache;
        this.callback = callback;
    }

    @Override
    public final void run() {
        CityListCache cache = this.cache;
        CityListCache.CacheCallback callback = this.callback;
        synchronized (cache.cacheFile) {
            if (cache.cacheFile.exists() && cache.cacheFile.isFile()) {
                FileInputStream inputStream = null;
                try {
                    inputStream = new FileInputStream(cache.cacheFile);
                    byte[] readBuffer = new byte[1024];
                    // 先收集全部字节再解码，避免多字节字符被缓冲区截断
                    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                    int n;
                    // read returns -1 at end of file, which ends the loop. Each chunk is appended
                    // so that the whole file is decoded in one pass.
                    while ((n = inputStream.read(readBuffer)) > 0) {
                        bytes.write(readBuffer, 0, n);
                    }

                    // getDataClass chooses the target type, so this reader serves whatever class
                    // the cache declares.
                    Object o = cache.gson.fromJson(bytes.toString("utf-8"), cache.getDataClass());

                    if (callback != null) {
                        // The callback runs on the handler's thread, not on the thread that read
                        // the file.
                        cache.handler.post(() -> callback.onSuccess(o));
                    }

                } catch (Exception e) {
                    Logger2.log(android.util.Log.ERROR, e, "read common area cache failed!");
                    if (callback != null) {
                        Exception finalE = e;
                        cache.handler.post(() -> callback.onFailure(finalE));
                    }

                } finally {
                    try {
                        if (inputStream != null) inputStream.close();
                    } catch (Exception ignore) {
                    }
                }

            } else if (callback != null) {
                // A missing path or a directory is reported as a FileNotFoundException rather than
                // silently skipped.
                cache.handler.post(() -> callback.onFailure(new FileNotFoundException()));
            }
        }
    }
}
