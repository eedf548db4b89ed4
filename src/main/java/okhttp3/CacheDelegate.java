package okhttp3;

import java.io.File;
import java.io.IOException;

import okhttp3.internal.cache.CacheRequest;

/**
 * Opens the package-private entry points of an OkHttp {@link Cache} (get, put, remove), so the
 * app's cache interceptor and call adapter can read and write a cache that is not set on a client.
 */
public class CacheDelegate {

    public final Cache cache;

    public CacheDelegate(File directory, long maxSize) {
        this.cache = new Cache(directory, maxSize);
    }

    public Response get(Request request) {
        return cache.get(request);
    }

    public CacheRequest put(Response response) {
        return cache.put(response);
    }

    public void remove(Request request) throws IOException {
        cache.remove(request);
    }
}
