/*
 * Runs a cache-backed call on networkExecutor. It looks up the CacheCall's request in the cache,
 * delivers a fresh cached result according to the strategy, then performs the network request and
 * decides whether its outcome still reaches the callback. Strategy 1 stops after a fresh hit, 2
 * drops the network reply after a cached one, and 8 holds the cached result back for use only if
 * the network fails. Other positive values deliver both results. Every callback is posted to
 * callbackExecutor.
 */
package app.cache;

import app.cache.CacheCallAdapterFactory.CacheCall;
import app.common.Logger2;

import java.io.IOException;

import okhttp3.Response;

import retrofit2.Call;
import retrofit2.Callback;

public class CacheReadTask implements Runnable {

    public final Callback callback;

    public final CacheCall cacheCall;

    public CacheReadTask(CacheCall cacheCall, final Callback callback) {

        this.cacheCall = cacheCall;
        this.callback = callback;
    }

    @Override
    public void run() {

        // 是否读取缓存成功
        boolean isReadCache = false;

        // Set only when a fresh cached body converted to a non-null value; it is kept for strategy
        // 8's failure fallback.
        Runnable cacheCallback = null;
        Response cacheResponse = null;
        try {
            cacheResponse = cacheCall.cache.get(cacheCall.request);
            if (cacheResponse == null) {
                Logger2.log("缓存没有找到");
            } else {

                // Age of the cached entry in milliseconds, measured from when it was received.
                long freshness = System.currentTimeMillis() - cacheResponse.receivedResponseAtMillis();

                final long finalFreshness = freshness;

                Logger2.log("新鲜度: " + finalFreshness);

                // Example: an entry received 30000 ms ago with validityMillis 60000 is fresh; an
                // age exactly equal to validityMillis still counts as fresh, while validityMillis
                // 0 makes any positive age expired.
                boolean isExpired = freshness > cacheCall.validityMillis;

                if (isExpired) {

                    Logger2.log("缓存过期");
                } else {

                    // The cached body goes through the same Retrofit converter as a network body,
                    // using the call's response type and method annotations.
                    Object body = cacheCall.retrofit
                            .responseBodyConverter(cacheCall.responseType, cacheCall.annotations)
                            .convert(cacheResponse.body());

                    if (body == null) {
                        Logger2.log("无效缓存");
                    } else {

                        final retrofit2.Response successResponse = retrofit2.Response.success(body);

                        cacheCallback = new Runnable() {

                            @Override
                            public void run() {
                                Logger2.log("缓存callback");
                                callback.onResponse(cacheCall, successResponse);
                            }
                        };

                        // For any strategy other than 8, the cached result is posted immediately,
                        // before the network request starts.
                        if (cacheCall.strategy != 8) {
                            Logger2.log("命中缓存: " + cacheResponse.toString());
                            cacheCall.callbackExecutor.execute(cacheCallback);
                        } else {
                            // NETWORK_ELSE_CACHE 请求失败回调callback 逻辑
                            Logger2.log("缓存策略NETWORK_ELSE_CACHE 不进行缓存callback");
                        }

                        if (cacheCall.strategy == 1) {
                            Logger2.log("缓存策略CACHE_ELSE_NETWORK 有效时间内命中直接返回不再请求网络");
                            // Returning here skips the network request entirely, so the delegate
                            // is never enqueued.
                            return;
                        }
                        // 缓存读取成功 & 缓存新鲜
                        isReadCache = true;
                    }
                }
            }
        } catch (Exception e) {
            // Any error while reading or converting the cache is logged, and the network request
            // still runs.
            Logger2.log("去读缓存出错");
            e.printStackTrace();
        }

        // 最终缓存读取成功
        final boolean networkCacheSucceed = isReadCache && cacheResponse != null;
        final Runnable networkCacheCallback = cacheCallback;

        Logger2.log("开始网络请求");
        cacheCall.delegate.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final Throwable t) {
                Logger2.log(new StringBuilder("请求失败").append(t.getMessage()).toString());
                // Strategy 8 turns a network failure into the held cached success, so the callback
                // sees onResponse instead of onFailure.
                if (cacheCall.strategy == 8 && networkCacheCallback != null) {
                    Logger2.log("缓存策略NETWORK_ELSE_CACHE 请求失败使用缓存回调");
                    cacheCall.callbackExecutor.execute(networkCacheCallback);
                    return;
                }
                Runnable failureRunnable = new Runnable() {
                    @Override
                    public void run() {
                        callback.onFailure(cacheCall, t);
                    }
                };
                cacheCall.callbackExecutor.execute(failureRunnable);
            }

            @Override
            public void onResponse(Call call, final retrofit2.Response response) {
                Logger2.log("请求成功");
                // With strategy 2 the callback already has the cached result, so the network
                // response is dropped whatever its status code; a transport failure is still
                // reported.
                if (cacheCall.strategy == 2 && networkCacheSucceed) {
                    Logger2.log("缓存策略CACHE_THEN_NETWORK 有效时间内命中缓存更新后不再callback");
                    return;
                }
                // This cancel check runs on the delegate's callback thread; the Canceled
                // failure is delivered through callbackExecutor.
                if (cacheCall.delegate.isCanceled()) {
                    cacheCall.callbackExecutor.execute(new Runnable() {
                        @Override
                        public void run() {
                            callback.onFailure(cacheCall, new IOException("Canceled"));
                        }
                    });
                } else {
                    Runnable successRunnable = new Runnable() {
                        @Override
                        public void run() {
                            if (response.isSuccessful()) {
                                Logger2.log("网络callback");
                                callback.onResponse(cacheCall, response);
                            } else {
                                callback.onFailure(cacheCall, new IOException("Http code not in the range [200..300) "));
                            }
                        }
                    };
                    cacheCall.callbackExecutor.execute(successRunnable);
                }
            }
        });
    }
}
