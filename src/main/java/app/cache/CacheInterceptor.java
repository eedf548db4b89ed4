/*
 * Stores GET response bodies in the CacheDelegate while they are being read, so that CacheReadTask
 * can later find them with cache.get. intercept lets the request proceed first and then decides
 * whether the response may be cached. It must be a GET with no bypass parameter carrying a value,
 * and, for Retrofit calls, the interface method must carry a CacheStrategy annotation. A cacheable
 * response is copied without Vary headers and handed to cache.put. cacheAndWrap then returns a
 * response whose body copies every byte read into the cache entry.
 */
package app.cache;

import app.support.base.update.AppUtils;
import app.common.Logger2;

import com.dratetia.support.cldata.cache.CacheStrategy;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.CacheDelegate;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import okhttp3.internal.Util;
import okhttp3.internal.cache.CacheRequest;
import okhttp3.internal.http.HttpHeaders;
import okhttp3.internal.http.HttpMethod;
import okhttp3.internal.http.RealResponseBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;
import okio.Sink;
import okio.Source;
import okio.Timeout;

import retrofit2.Invocation;

public class CacheInterceptor implements Interceptor {

    /**
     * May be null, in which case nothing is written and the response is returned with only the
     * Vary header removed.
     */
    public CacheDelegate cache;

    /**
     * Iterated directly in intercept, so this array must not be null here.
     */
    public String[] noCacheParams;

    public CacheInterceptor(CacheDelegate cache, String[] noCacheParams) {
        this.cache = cache;
        this.noCacheParams = noCacheParams;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {

        Request request = chain.request();

        // A rebuilt copy of the request URL, used for the request attached to the stored response.
        HttpUrl url = request.url()
                .newBuilder()
                .build();
        // The network call happens before any cache decision; the decision only affects what is
        // returned and stored.
        Response originalResponse = chain.proceed(request);


        // 是否写缓存
        boolean isReadCache = request.method().equals("GET");

        // 判断是否存在从不使用缓存参数
        for (String noCacheParam : noCacheParams) {
            String paramContent = request.url().queryParameter(noCacheParam);
            if (AppUtils.isNotEmptyCharSequence(paramContent)) {
                isReadCache = false;
                break;
            }
        }

        if (isReadCache) {
            // With an Invocation tag present, the CacheStrategy annotation is also required. Without the
            // tag only the method and parameter checks apply.
            Invocation invocation = request.tag(Invocation.class);
            if (invocation != null) {
                isReadCache = invocation.method().getAnnotation(CacheStrategy.class) != null;
            }
        }


        // 需要缓存
        if (isReadCache && HttpHeaders.hasBody(originalResponse)) {
            try {
                // remove Vary
                Response copyResponse = originalResponse.newBuilder()
                        .headers(originalResponse.headers().newBuilder().removeAll("Vary").build())
                        .request(request.newBuilder().url(url).build())
                        .build();

                // write cache
                CacheRequest cacheRequest = null;
                if (cache != null) {
                    // OkHttp's own rules decide storability from the status code and Cache-Control
                    // directives such as no-store; a response that fails them is returned without
                    // a cache writer.
                    if (okhttp3.internal.cache.CacheStrategy.isCacheable(copyResponse, request)) {
                        cacheRequest = cache.put(copyResponse);
                    } else {
                        if (HttpMethod.invalidatesCache(request.method())) {
                            try {
                                cache.remove(request);
                            } catch (IOException ignored) {
                                // The cache cannot be written.
                            }
                        }
                    }
                }

                if (cacheRequest != null) {
                    Logger2.log("写入缓存成功");
                }
                Response response = cacheAndWrap(cacheRequest, copyResponse);
                return response;
            } catch (Exception e) {
                e.printStackTrace();
                return originalResponse;
            }
        }

        return originalResponse;

    }

    /**
     * Returns the response unchanged when there is no writer or no writable sink; otherwise it
     * swaps the body for a tee source, so the entry is complete only once the caller reads the
     * body to its end.
     */
    public final Response cacheAndWrap(final CacheRequest cacheRequest, Response response) throws IOException {

        if (cacheRequest == null) {
            return response;
        }

        Sink body = cacheRequest.body();
        if (body == null) {
            return response;
        }

        final BufferedSource source = response.body().source();
        final BufferedSink cacheBodySink = Okio.buffer(body);

        Source cacheWritingSource = new Source() {

            // Ensures the cache write is ended only once: whichever of a read error, the end of
            // the stream or an early close comes first settles it.
            boolean cacheRequestClosed;

            @Override
            public long read(Buffer sink, long byteCount) throws IOException {

                long bytesRead;
                try {
                    // 读走数据
                    bytesRead = source.read(sink, byteCount);
                } catch (IOException e) {
                    if (!cacheRequestClosed) {
                        cacheRequestClosed = true;
                        cacheRequest.abort();
                    }
                    throw e;
                }

                if (bytesRead == -1) {
                    if (!cacheRequestClosed) {
                        cacheRequestClosed = true;
                        // 读取完毕 关闭sink
                        cacheBodySink.close();
                    }
                    return -1;
                }
                // 复制数据
                sink.copyTo(cacheBodySink.buffer(), sink.size() - bytesRead, bytesRead);
                // Pushes full segments to the cache as they fill, keeping memory bounded; the
                // remainder is flushed when the sink closes at the end of the stream.
                cacheBodySink.emitCompleteSegments();
                return bytesRead;
            }

            @Override
            public void close() throws IOException {
                // Closing before the end first tries to drain the rest within 100 ms, which also
                // copies it into the cache; the write is aborted only if that drain fails.
                if (!cacheRequestClosed &&
                        !Util.discard(this, 100, TimeUnit.MILLISECONDS)) {
                    cacheRequestClosed = true;
                    cacheRequest.abort();
                }
                source.close();
            }

            @Override
            public Timeout timeout() {
                return source.timeout();
            }
        };

        String contentType = response.headers().get("Content-Type");
        String contentLengthString = response.headers().get("Content-Length");
        // An absent or unparsable Content-Length becomes -1, meaning unknown length, rather than
        // an error.
        long contentLength = -1L;
        if (contentLengthString != null) {
            try {
                contentLength = Long.parseLong(contentLengthString);
            } catch (NumberFormatException ignored) {
            }
        }
        // The new body reads through the tee source and keeps the original content type and
        // length.
        return response.newBuilder().body(new RealResponseBody(contentType, contentLength, Okio.buffer(cacheWritingSource))).build();
    }

}
