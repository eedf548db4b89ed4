/*
 * Serves intercepted requests from a disk LRU cache and falls back to the network. getResponse
 * reads the entry stored under the request key and returns it directly only when its cached status
 * is 200. Otherwise it fetches the URL with a shared OkHttp client and passes a 200 reply to
 * store. store writes the reply as two values, a newline-separated metadata record and the raw
 * body, then reopens the entry so the returned response streams its body from disk. onDestroy
 * closes the shared cache.
 */
package app.cache.disk;

import android.content.Context;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;

import com.jakewharton.disklrucache.DiskLruCache;

import app.converter.ServerSetting;
import app.web.intercept.InterceptedRequest;
import app.web.intercept.InterceptedResponse;
import kotlin.ResultKt;

public final class DiskResponseCache implements ResponseCache {
    /**
     * Wraps the DiskLruCache. Its diskLruCache field is null when opening failed, so each access
     * checks for null and closed first.
     */
    public final DiskCacheStore cache;
    public final int bodyIndex;
    public final long maxSize;

    @Override
    @Nullable
    public InterceptedResponse getResponse(@NotNull InterceptedRequest request) {
        // Any exception while reading the cache leaves response null and sends the request to the
        // network. This includes a truncated record or a status line that is not a number.
        DiskCacheStore cacheStore = this.cache;
        String key = request.key;
        InterceptedResponse response = null;
        try {
            DiskLruCache diskLruCache = cacheStore.diskLruCache;
            // A closed cache, for example after onDestroy, is treated like a miss.
            if (diskLruCache != null && !diskLruCache.isClosed()) {
                DiskLruCache.Snapshot snapshot = diskLruCache.get(key);
                if (snapshot != null) {
                    // Value 0 holds status code, message, mime type, encoding, header count and the header lines
                    BufferedSource metadata = Okio.buffer(Okio.source(snapshot.getInputStream(0)));
                    String statusCode = metadata.readUtf8LineStrict();
                    String reasonPhrase = metadata.readUtf8LineStrict();
                    String mimeType = metadata.readUtf8LineStrict();
                    String encoding = metadata.readUtf8LineStrict();
                    // The header count sits alone on its line, so the strict read that follows
                    // consumes the rest of that line before the header lines start.
                    long headerCount = metadata.readDecimalLong();
                    metadata.readUtf8LineStrict();
                    Headers.Builder headersBuilder = new Headers.Builder();
                    for (long i = 0L; i < headerCount; i += 1L) {
                        String line = metadata.readUtf8LineStrict();
                        // Blank lines are skipped but still count toward headerCount.
                        // Headers.Builder.add parses each line in the "Name: value" form that
                        // store writes.
                        if (line.length() > 0) {
                            headersBuilder.add(line);
                        }
                    }
                    metadata.close();
                    Headers headers = headersBuilder.build();
                    // Repeated header names are joined with commas, so values "a" and "b" under
                    // one name become "a,b". This matches the map shape that store returns.
                    HashMap<String, String> cachedHeaders = new HashMap<>();
                    Iterator<String> names = headers.names().iterator();

                    while (names.hasNext()) {
                        String name = names.next();
                        StringBuilder joined = new StringBuilder();
                        int inx = 0;
                        Iterator<String> values = headers.values(name).iterator();

                        while (values.hasNext()) {
                            String value = values.next();
                            if (inx > 0) {
                                joined.append(",");
                            }
                            joined.append(value);

                            ++inx;
                        }

                        cachedHeaders.put(name, joined.toString());
                    }

                    InputStream bodyStream = snapshot.getInputStream(cacheStore.bodyIndex);
                    if (bodyStream != null) {
                        int code = Integer.valueOf(statusCode);
                        response = new InterceptedResponse(code, reasonPhrase, mimeType, encoding, new BufferedInputStream(bodyStream), cachedHeaders);
                    }
                }
            }
        } catch (Throwable e) {
            ResultKt.createFailure(e);
        }
        // Only a cached 200 is served. A miss, or a cached entry with any other code, is fetched
        // again.
        boolean valid = response != null && response.responseCode == 200;
        if (valid) {
            return response;
        } else {
            String url = request.url;
            // The shared client is built on first network use, with 20-second read, write and
            // connect timeouts and the ServerSetting interceptor. Later calls reuse it.
            if (SharedHttpClient.httpClient == null) {
                SharedHttpClient.httpClient = new OkHttpClient.Builder().readTimeout(20L, TimeUnit.SECONDS) .writeTimeout(20L, TimeUnit.SECONDS) .connectTimeout(20L, TimeUnit.SECONDS) .addInterceptor(ServerSetting.INTERCEPTOR).build();
            }
            OkHttpClient client = SharedHttpClient.httpClient;
            Request.Builder builder = new Request.Builder();
            // Request headers are copied onto the builder, and removeHeader before each add keeps
            // a single value per name.
            Map<String, String> requestHeaders = request.headers;
            boolean userAgentSet = false;
            if (!requestHeaders.isEmpty()) {
                Iterator<Map.Entry<String, String>> entries = requestHeaders.entrySet().iterator();

                headerLoop:
                while (true) {
                    Map.Entry<String, String> entry;
                    String value;
                    // The do-while keeps taking entries while the key is ETag, so an ETag entry is
                    // removed from the builder and never added. Any other key leaves the inner
                    // loop and is added below.
                    do {
                        if (!entries.hasNext()) {
                            break headerLoop;
                        }
                        entry = entries.next();
                        if (Objects.equals("User-Agent", entry.getKey())) {
                            userAgentSet = true;
                        }
                        builder.removeHeader(entry.getKey());
                        value = entry.getValue();
                    } while (Objects.equals(entry.getKey(), "ETag"));
                    builder.addHeader(entry.getKey(), value);
                }
            }

            // The request's own userAgent is added only when the header map had no exact
            // "User-Agent" key.
            if (!userAgentSet) {
                builder.addHeader("User-Agent", request.userAgent);
            }

            Request theRequest = builder.url(url).get().build();
            try {
                Response networkResponse = client.newCall(theRequest).execute();
                // Only a 200 reply is cached and returned. store reads the body, so the response
                // must stay open until then.
                if (networkResponse.code() == 200) {
                    return this.store(request.key, networkResponse);
                }
                // A non-200 reply is closed and the method returns null, as it also does when the
                // call throws.
                networkResponse.close();
            }catch(Throwable e) {
                ResultKt.createFailure(e);
            }
        }
        return null;
    }

    /**
     * Caches the response under key and returns a response backed by the cached file. It returns
     * null when the reply has no body or the entry cannot be read back, for example when the cache
     * failed to open or the write failed.
     */
    public final InterceptedResponse store(String key, Response response) {
        int responseCode = response.code();
        String responseMessage = response.message();
        ResponseBody responseBody = response.body();
        if (responseBody != null) {
            MediaType contentType = responseBody.contentType();
            String subtype = contentType != null ? contentType.subtype() : null;
            String mimeType;
            String responseEncoding;
            // A Content-Type of "text/html; charset=utf-8" yields mimeType "text/html" and
            // responseEncoding "UTF-8". With no content type, both stay null.
            if (subtype != null && subtype.length() != 0) {
                mimeType = (contentType != null ? contentType.type() : null) + '/' + (contentType != null ? contentType.subtype() : null);
            } else {
                mimeType = contentType != null ? contentType.type() : null;
            }

            if (contentType != null) {
                Charset charset = contentType.charset();
                responseEncoding = charset != null ? charset.toString() : null;
            } else {
                responseEncoding = null;
            }
            Headers headers = response.headers();

            // Headers are flattened to one comma-joined value per name, the same shape getResponse
            // rebuilds from disk.
            final HashMap<String, String> responseHeaders;
            {
                responseHeaders = new HashMap<>();
                Iterator<String> names = headers.names().iterator();

                while(names.hasNext()) {
                    String k = names.next();
                    StringBuilder joined = new StringBuilder();
                    int inx = 0;
                    Iterator<String> values = headers.values(k).iterator();

                    while(values.hasNext()) {
                        String value = values.next();
                        if (inx > 0) {
                            joined.append(",");
                        }
                        joined.append(value);

                        ++inx;
                    }

                    String kv = joined.toString();
                    responseHeaders.put(k, kv);
                }
            }

            DiskCacheStore cacheStore = this.cache;
            BufferedSource bodySource = responseBody.source();
            DiskLruCache diskLruCache = cacheStore.diskLruCache;
            // With no usable cache nothing is written, the later read-back finds nothing, and the
            // method returns null.
            if (diskLruCache != null && !diskLruCache.isClosed()) {
                DiskLruCache.Editor editor = null;
                try {
                    // The write order here must match the line-by-line reads in getResponse. A
                    // null message, mime type or encoding is written as an empty line.
                    editor = diskLruCache.edit(key);
                    BufferedSink metadata = Okio.buffer(Okio.sink(editor.newOutputStream(0)));
                    metadata.writeUtf8(String.valueOf(responseCode));
                    metadata.writeByte(10);
                    metadata.writeUtf8(responseMessage != null ? responseMessage : "");
                    metadata.writeByte(10);
                    metadata.writeUtf8(mimeType != null ? mimeType : "");
                    metadata.writeByte(10);
                    metadata.writeUtf8(responseEncoding != null ? responseEncoding : "");
                    metadata.writeByte(10);
                    // The count is the number of distinct names, so it equals the number of header
                    // lines written below.
                    metadata.writeDecimalLong(responseHeaders.size());
                    metadata.writeByte(10);
                    for (Map.Entry<String, String> entry : responseHeaders.entrySet()) {
                        metadata.writeUtf8(entry.getKey());
                        metadata.writeUtf8(": ");
                        metadata.writeUtf8(entry.getValue());
                        metadata.writeByte(10);
                    }
                    metadata.flush();
                    metadata.close();
                    BufferedSink body = Okio.buffer(Okio.sink(editor.newOutputStream(cacheStore.bodyIndex)));
                    // writeAll drains the network body into value 1, so the network stream is
                    // fully consumed before the response is returned.
                    body.writeAll(bodySource);
                    body.flush();
                    body.close();
                    // Commit the edit; a failed write discards the entry instead
                    editor.commit();
                } catch (Throwable e) {
                    // On any write failure the edit is aborted and the key removed, so no partial
                    // entry stays behind. Errors during that cleanup are swallowed too.
                    ResultKt.createFailure(e);
                    try {
                        if (editor != null) {
                            editor.abortUnlessCommitted();
                        }
                        cacheStore.diskLruCache.remove(key);
                    } catch (Throwable removeError) {
                        ResultKt.createFailure(removeError);
                    }
                }
            }

            try {
                responseBody.close();
            } catch (Throwable e) {
                ResultKt.createFailure(e);
            }

            BufferedInputStream cachedBody = null;
            try {
                DiskLruCache cached = cacheStore.diskLruCache;
                if (cached != null && !cached.isClosed()) {
                    DiskLruCache.Snapshot snapshot = cached.get(key);
                    if (snapshot != null) {
                        // Only the body is needed here, so the metadata stream is closed at once.
                        // The metadata fields already come from the network response in hand.
                        snapshot.getInputStream(0).close();
                        InputStream fileInputStream = snapshot.getInputStream(cacheStore.bodyIndex);
                        if (fileInputStream != null) {
                            cachedBody = new BufferedInputStream(fileInputStream);
                        }
                    }
                }
            } catch (Throwable e) {
                ResultKt.createFailure(e);
            }
            // The returned response reuses the network status, message, mime type, encoding and
            // headers, with the body streamed from the newly cached file.
            if (cachedBody != null) {
                return new InterceptedResponse(responseCode, responseMessage, mimeType, responseEncoding, cachedBody, responseHeaders);
            }
        }
        return null;
    }

    /**
     * After the cache is closed, getResponse skips it and goes straight to the network, and store
     * then returns null.
     */
    @Override
    public void onDestroy() {
        DiskCacheStore cacheStore = this.cache;
        DiskLruCache diskLruCache = cacheStore.diskLruCache;
        if (diskLruCache != null && !diskLruCache.isClosed()) {
            try {
                cacheStore.diskLruCache.close();
            } catch (Throwable e) {
                ResultKt.createFailure(e);
            }
        }
    }

    public DiskResponseCache(@NotNull Context context) {
        this.bodyIndex = 1;
        // 157286400 bytes is 150 × 1024 × 1024, a 150 MiB cap passed to DiskCacheStore.
        this.maxSize = 157286400L;
        // The cache lives in a subdirectory of the app's cache directory and is opened with app
        // version 1.
        File cacheDir = new File(context.getCacheDir(), "clwebviewcache");
        this.cache = new DiskCacheStore(cacheDir, 1, maxSize);
    }
}
