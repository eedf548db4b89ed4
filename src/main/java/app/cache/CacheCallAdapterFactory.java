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

import t1.a0;
import t1.b0;
import t1.d0;
import t1.f;
import t1.l;

@SuppressWarnings("unchecked")
public class CacheCallAdapterFactory extends t1.e_2.a {

    public final Executor callbackExecutor;

    public final Executor networkExecutor;

    public CacheDelegate cache;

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

    @Override
    public t1.e_2<?, t1.d<?>> a(Type returnType, Annotation[] annotations, b0 retrofit) {
        Class<?> rawType = d0.f(returnType);
        // Other return types get null, so another factory can handle them.
        if (rawType != t1.d.class) {
            return null;
        }

        // A raw t1.d without a type argument is rejected. The first type argument becomes
        // responseType.
        if (!(returnType instanceof ParameterizedType)) {
            throw new IllegalArgumentException(
                    "Call return type must be parameterized as Call<Foo> or Call<? extends Foo>");
        }
        final Type responseType = d0.e(0, (ParameterizedType) returnType);

        return new t1.e_2<Object, t1.d<?>>() {

            @Override
            public Type a() {
                return responseType;
            }

            @Override
            public t1.d<?> b(t1.d call) {
                // Each call gets a new CacheCall that shares this factory's cache, executors and
                // noCacheParams.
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

    public static class CacheCall<T> implements t1.d<T> {

        public final Executor callbackExecutor;

        public final Executor networkExecutor;

        public final t1.d<T> delegate;

        public final Request request;

        public final CacheDelegate cache;

        /**
         * Stays 0 without an annotation. E.g. validityTime 5 with timeUnit MINUTES gives 300000.
         */
        public long validityMillis = 0;

        /**
         * 0 means no CacheStrategy annotation, so the call goes straight to the network.
         */
        public int strategy;

        public final Type responseType;

        public final Annotation[] annotations;

        public String[] noCacheParams;

        public final b0 retrofit;

        public CacheCall(Executor callbackExecutor,
                         Executor networkExecutor,
                         t1.d<T> delegate,
                         Type responseType,
                         Annotation[] annotations,
                         b0 retrofit,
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


            // The first CacheStrategy annotation found is used.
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

            // Strategy 4 becomes 2 when any declared parameter's raw type is o1.u.d, which the log
            // calls a coroutine method. Without the l tag it stays 4.
            if (this.strategy == 4) {

                boolean isCoAPI = false;
                l invocation = request.tag(l.class);

                if (invocation != null) {
                    Type[] parameterTypes = invocation.a.getGenericParameterTypes();
                    for (Type parameterType : parameterTypes) {
                        if (d0.f(parameterType) == o1.u.d.class) {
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

        @Override
        public void t(f<T> callback) {
            // A null callback is replaced so that later delivery needs no null checks.
            if (callback == null) {
                callback = new EmptyCallback<>();
            }
            // 判断是否存在从不使用缓存参数
            boolean containsNoCacheParams = false;

            if (noCacheParams != null) {

                for (String noCacheParam : noCacheParams) {
                    String paramContent = request.url().queryParameter(noCacheParam);
                    if (AppUtils.isNotEmptyCharSequence(paramContent)) {
                        containsNoCacheParams = true;
                        break;
                    }
                }
            }

            // The cache path is used only for GET with a positive strategy and no no-cache
            // parameter. Otherwise results still pass through callbackExecutor.
            if (containsNoCacheParams || !request.method().equals("GET") ||
                    strategy <= 0
                    ) {
                delegate.t(new CacheCallback(this, callback));
            } else {
                // 缓存策略
                CacheReadTask cacheTask = new CacheReadTask(this, callback);
                // Cache reading runs on networkExecutor, never on the calling thread.
                networkExecutor.execute(cacheTask);
            }
        }

        @Override
        public boolean isCanceled() {
            return delegate.isCanceled();
        }

        @Override
        public void cancel() {
            delegate.cancel();
        }

        @Override
        public t1.d<T> clone() {
            // The constructor runs again, so strategy, validity and the 4-to-2 change are
            // recomputed for the clone.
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

        @Override
        public a0<T> execute() throws IOException {
            // Synchronous execution skips the cache entirely.
            return delegate.execute();
        }

        @Override
        public Request request() {
            return delegate.request();
        }

        /**
         * Moves both outcomes onto callbackExecutor.
         */
        public class CacheCallback implements f<T> {

            public final CacheCall cacheCall;

            public final f callback;

            public CacheCallback(CacheCall cacheCall, final f callback) {

                this.cacheCall = cacheCall;
                this.callback = callback;
            }

            @Override
            public void a(t1.d<T> call, final Throwable t) {

                cacheCall.callbackExecutor.execute(new FailureTask(this, t));

            }

            @Override
            public void b(t1.d<T> call, final a0<T> response) {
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
                    cacheCallback.callback.a(cacheCallback.cacheCall, t);
                }
            }

            public class SuccessTask implements Runnable {

                public final CacheCallback cacheCallback;

                public final a0<T> response;

                public SuccessTask(CacheCallback cacheCallback, a0<T> response) {
                    this.cacheCallback = cacheCallback;
                    this.response = response;
                }

                @Override
                public void run() {
                    // Cancellation is checked when delivering, so a call cancelled after the
                    // response arrived still reports Canceled.
                    if (cacheCallback.cacheCall.delegate.isCanceled()) {
                        cacheCallback.callback.a(cacheCallback.cacheCall, new IOException("Canceled"));
                    } else {
                        if (response.a()) {
                            Logger2.log("网络callback");
                            cacheCallback.callback.b(cacheCallback.cacheCall, response);
                        } else {
                            cacheCallback.callback.a(cacheCallback.cacheCall, new IOException("Http code not in the range [200..300) "));
                        }
                    }
                }
            }
        }
    }
}
