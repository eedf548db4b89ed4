/*
 * Plugs into Retrofit as a call adapter that wraps every Call<Foo> in a CacheCall. The CacheCall
 * reads the interface method's CacheStrategy annotation once. On each enqueue it either sends the
 * request straight to the network or hands it to CacheReadTask on networkExecutor, which looks in
 * the cache first. Both paths deliver results on callbackExecutor and turn non-2xx network
 * responses into failures when they deliver them. The factory's executors, CacheDelegate and
 * bypass parameter names are shared by all calls it creates, and synchronous execute skips all of
 * this.
 */
package app.cache;

import app.support.base.update.AppUtils;
import app.common.Logger2;

import com.dratetia.support.cldata.cache.CacheStrategy;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.concurrent.Executor;

import okhttp3.CacheDelegate;
import okhttp3.Request;
import okio.Timeout;

import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Callback;
import retrofit2.Invocation;
import retrofit2.Response;
import retrofit2.Retrofit;

@SuppressWarnings("unchecked")
public class CacheCallAdapterFactory extends CallAdapter.Factory {

    /**
     * Executor on which every user-facing callback of the wrapped calls runs; it is passed
     * unchanged into each CacheCall.
     */
    public final Executor callbackExecutor;

    /**
     * Executor that runs CacheReadTask, so the cache lookup and the cached body conversion happen
     * off the caller's thread.
     */
    public final Executor networkExecutor;

    public CacheDelegate cache;

    /**
     * Query parameter names that force a cache bypass when any of them carries a value in the
     * request URL; null means there are no such names.
     */
    public String[] noCacheParams;

    public CacheCallAdapterFactory(
            CacheDelegate cache,
            Executor callbackExecutor,
            Executor networkExecutor,
            String[] noCacheParams
    ) {

        this.cache = cache;
        this.callbackExecutor = callbackExecutor;
        this.networkExecutor = networkExecutor;
        this.noCacheParams = noCacheParams;
    }

    /**
     * Returns null for any return type whose raw class is not Call, so that Retrofit asks the next
     * adapter factory.
     */
    @Override
    public CallAdapter<?, Call<?>> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
        Class<?> rawType = getRawType(returnType);
        if (rawType != Call.class) {
            return null;
        }

        // A raw Call without a type argument is rejected. The first type argument becomes
        // responseType.
        if (!(returnType instanceof ParameterizedType)) {
            throw new IllegalArgumentException(
                    "Call return type must be parameterized as Call<Foo> or Call<? extends Foo>");
        }
        // For Call<? extends Foo> the upper bound Foo is used, and this is also the type later
        // handed to Retrofit's body converter when a cached response is decoded.
        final Type responseType = getParameterUpperBound(0, (ParameterizedType) returnType);

        return new CallAdapter<Object, Call<?>>() {

            @Override
            public Type responseType() {
                return responseType;
            }

            // Each adapted call gets its own CacheCall that shares the factory's executors, cache
            // and parameter list; the annotations are those of the interface method, which
            // CacheCall scans for CacheStrategy.
            @Override
            public Call<?> adapt(Call call) {
                return new CacheCall<>(
                        callbackExecutor,
                        networkExecutor,
                        call,
                        responseType,
                        annotations,
                        retrofit,
                        cache,
                        noCacheParams
                );
            }
        };
    }

    /**
     * Call wrapper that decides on each enqueue whether to go straight to the network or through
     * CacheReadTask; the strategy and validity are fixed at construction from the method
     * annotations.
     */
    public static class CacheCall<T> implements Call<T> {

        public final Executor callbackExecutor;

        public final Executor networkExecutor;

        public final Call<T> delegate;

        /**
         * Captured once from the delegate at construction; enqueue and the cache lookup both use
         * this instance.
         */
        public final Request request;

        public final CacheDelegate cache;

        /**
         * Maximum age in milliseconds of a cached response that CacheReadTask still treats as
         * fresh; it stays 0 without a CacheStrategy annotation.
         */
        public long validityMillis = 0;

        /**
         * Strategy number taken from CacheStrategy.value(), or 0 when the annotation is absent;
         * any value at or below 0 makes enqueue skip the cache, and CacheReadTask tests for 1, 2
         * and 8.
         */
        public int strategy;

        public final Type responseType;

        public final Annotation[] annotations;

        public String[] noCacheParams;

        public final Retrofit retrofit;

        public CacheCall(Executor callbackExecutor,
                         Executor networkExecutor,
                         Call<T> delegate,
                         Type responseType,
                         Annotation[] annotations,
                         Retrofit retrofit,
                         CacheDelegate cache,
                         String[] noCacheParams) {
            this.callbackExecutor = callbackExecutor;
            this.networkExecutor = networkExecutor;
            this.delegate = delegate;

            this.responseType = responseType;
            this.annotations = annotations;
            this.retrofit = retrofit;
            this.cache = cache;
            this.noCacheParams = noCacheParams;

            request = delegate.request();

            if (request != null) {
                request.url();
            }


            // Only the first CacheStrategy annotation counts; for example, validityTime 5 with
            // TimeUnit.MINUTES gives validityMillis 300000.
            if (annotations != null) {
                for (int i = 0; i < annotations.length; i++) {
                    Annotation annotation = annotations[i];
                    if (annotation instanceof CacheStrategy) {
                        CacheStrategy cacheStrategy = (CacheStrategy) annotation;
                        this.strategy = cacheStrategy.value();
                        validityMillis = cacheStrategy.timeUnit().toMillis(cacheStrategy.validityTime());
                        break;
                    }
                }
            }

            // Strategy 4 becomes 2 when any declared parameter's raw type is Continuation, which the
            // log calls a coroutine method. Without the Invocation tag it stays 4.
            if (this.strategy == 4) {

                boolean isCoAPI = false;
                Invocation invocation = request.tag(Invocation.class);

                if (invocation != null) {
                    // Generic parameter types are reduced to raw classes, so a parameter typed
                    // Continuation<? super Foo> still matches.
                    Type[] parameterTypes = invocation.method().getGenericParameterTypes();
                    for (Type parameterType : parameterTypes) {
                        if (getRawType(parameterType) == kotlin.coroutines.Continuation.class) {
                            isCoAPI = true;
                            break;
                        }
                    }
                }

                if (isCoAPI) {
                    Logger2.log("由于是协程方法 缓存策略CACHE_THEN_NETWORK_2 降级成 CACHE_THEN_NETWORK");
                    this.strategy = 2;
                }
            }
        }

        /**
         * Callbacks always receive this CacheCall rather than the delegate, and they run on
         * callbackExecutor whichever path is taken.
         */
        @Override
        public void enqueue(Callback<T> callback) {
            if (callback == null) {
                // A null callback is replaced so that later callback calls need no null checks.
                callback = new EmptyCallback<>();
            }
            // 判断是否存在从不使用缓存参数
            boolean containsNoCacheParams = false;

            if (noCacheParams != null) {

                for (String noCacheParam : noCacheParams) {
                    // Checked against the captured request URL; only a value that passes
                    // AppUtils.isNotEmptyCharSequence forces the bypass.
                    String paramContent = request.url().queryParameter(noCacheParam);
                    if (AppUtils.isNotEmptyCharSequence(paramContent)) {
                        containsNoCacheParams = true;
                        break;
                    }
                }
            }

            // Non-GET requests, bypass parameters, and a strategy of 0 or below all go directly to
            // the network, still wrapped so that results arrive on callbackExecutor and non-2xx
            // codes become failures.
            if (containsNoCacheParams || !request.method().equals("GET") ||
                    strategy <= 0
                    ) {
                delegate.enqueue(new CacheCallback(this, callback));
            } else {
                // 缓存策略
                CacheReadTask cacheTask = new CacheReadTask(this, callback);
                // The cache read runs on networkExecutor; CacheReadTask then enqueues the delegate
                // itself unless strategy 1 returns early on a fresh hit.
                networkExecutor.execute(cacheTask);
            }
        }

        @Override
        public boolean isCanceled() {
            return delegate.isCanceled();
        }

        /**
         * Cancels only the delegate; a cached result already posted by CacheReadTask is still
         * delivered.
         */
        @Override
        public void cancel() {
            delegate.cancel();
        }

        /**
         * Rebuilding through the constructor re-reads the annotations and re-applies the coroutine
         * downgrade for the cloned delegate.
         */
        @Override
        public Call<T> clone() {
            return new CacheCall<>(
                    callbackExecutor,
                    networkExecutor,
                    delegate.clone(),
                    responseType,
                    annotations,
                    retrofit,
                    cache,
                    noCacheParams);
        }

        /**
         * Synchronous execution bypasses the cache and the executors entirely and returns the
         * delegate's response as is, including non-2xx codes.
         */
        @Override
        public Response<T> execute() throws IOException {
            return delegate.execute();
        }

        @Override
        public Request request() {
            return delegate.request();
        }

        @Override
        public boolean isExecuted() {
            return delegate.isExecuted();
        }

        @Override
        public Timeout timeout() {
            return delegate.timeout();
        }

        /**
         * Adapter for the direct network path: both outcomes are re-posted to callbackExecutor as
         * a FailureTask or a SuccessTask.
         */
        public class CacheCallback implements Callback<T> {

            public final CacheCall cacheCall;

            public final Callback callback;

            public CacheCallback(CacheCall cacheCall, final Callback callback) {

                this.cacheCall = cacheCall;
                this.callback = callback;
            }

            @Override
            public void onFailure(Call<T> call, final Throwable t) {

                cacheCall.callbackExecutor.execute(new FailureTask(this, t));

            }

            @Override
            public void onResponse(Call<T> call, final Response<T> response) {
                cacheCall.callbackExecutor.execute(new SuccessTask(this, response));
            }

            public class FailureTask implements Runnable {

                public final CacheCallback cacheCallback;

                public final Throwable t;

                public FailureTask(CacheCallback cacheCallback, Throwable t) {
                    this.cacheCallback = cacheCallback;
                    this.t = t;
                }

                @Override
                public void run() {
                    cacheCallback.callback.onFailure(cacheCallback.cacheCall, t);
                }
            }

            public class SuccessTask implements Runnable {

                public final CacheCallback cacheCallback;

                public final Response<T> response;

                public SuccessTask(CacheCallback cacheCallback, Response<T> response) {
                    this.cacheCallback = cacheCallback;
                    this.response = response;
                }

                /**
                 * Cancellation is checked when the task runs on callbackExecutor, so a cancel that
                 * lands between the network reply and this task still turns it into a Canceled
                 * failure.
                 */
                @Override
                public void run() {
                    if (cacheCallback.cacheCall.delegate.isCanceled()) {
                        cacheCallback.callback.onFailure(cacheCallback.cacheCall, new IOException("Canceled"));
                    } else {
                        // A non-2xx response is reported as an IOException, so callers never see
                        // an unsuccessful Response through onResponse on this path.
                        if (response.isSuccessful()) {
                            Logger2.log("网络callback");
                            cacheCallback.callback.onResponse(cacheCallback.cacheCall, response);
                        } else {
                            cacheCallback.callback.onFailure(cacheCallback.cacheCall, new IOException("Http code not in the range [200..300) "));
                        }
                    }
                }
            }
        }
    }
}
