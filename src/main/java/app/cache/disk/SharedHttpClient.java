/*
 * Holds one OkHttpClient, built lazily by DiskResponseCache and reused.
 */
package app.cache.disk;

import okhttp3.OkHttpClient;

public final class SharedHttpClient {
   public static OkHttpClient httpClient;
}
