package app.converter;

import android.app.Application;
import android.text.TextUtils;

import com.dratetia.rentaria.App;
import com.dratetia.support.cldata.HOST;
import com.google.gson.Gson;

import java.io.File;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import app.cache.CacheCallAdapterFactory;
import app.cache.CacheInterceptor;
import app.cache.MainThreadExecutor;
import app.cookie.CookieInterceptor;
import app.cookie.CookieManager2;
import app.net.gson.GsonConverterFactory;
import app.network.params.CommonParamsInterceptor;
import okhttp3.CacheDelegate;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

/**
 * Makes the Retrofit services. Each service interface names its base URLs with {@link HOST}: the
 * release URL, or the pre-release / test URL when {@link #mode} is 1 / 2 (an empty one falls back
 * to the release URL). Its host gets a {@link HostRule} with the dynamic host key (the host map of
 * {@link HostUpdater} may redirect it) and the sign method, which the interceptors apply.
 */
public class ServiceLocator {

    /** 0 release, 1 pre-release, 2 test (the modes of {@link HostUpdater}). */
    public static int mode;

    public static Application application;

    public static CookieManager2 cookieManager;

    /** Fetches the auth cookie and the host map; run by SignInterceptor while the cookie is invalid. */
    public static HostUpdater hostUpdater;

    /** Held for writing while the host map is loaded; requests wait on it to read the map. */
    public static final ReentrantReadWriteLock hostLock = new ReentrantReadWriteLock();

    private static volatile OkHttpClient client;
    private static volatile Retrofit.Builder retrofitBuilder;
    private static final Map<Class<?>, Object> services = new ConcurrentHashMap<>();

    public static synchronized void init(Application app, int mode) {
        application = app;
        ServiceLocator.mode = mode;
        cookieManager = new CookieManager2(app);
        hostUpdater = new HostUpdater(mode, cookieManager, Collections.singletonList(ServerSetting.INTERCEPTOR));
        CacheDelegate cache = new CacheDelegate(new File(app.getCacheDir(), "cldata_cache"), 10 * 1024 * 1024);
        String[] noCacheParams = new String[0];
        client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .writeTimeout(15, TimeUnit.SECONDS)
                .addInterceptor(new CacheInterceptor(cache, noCacheParams))
                .addInterceptor(new CommonParamsInterceptor())
                .addInterceptor(new SignInterceptor(cookieManager))
                .addInterceptor(new CookieInterceptor(cookieManager))
                .addInterceptor(new HostRedirectInterceptor())
                .addInterceptor(new TimeoutInterceptor())
                .addInterceptor(ServerSetting.INTERCEPTOR)
                .build();
        Gson gson = new Gson();
        retrofitBuilder = new Retrofit.Builder()
                .client(client)
                .addCallAdapterFactory(new CacheCallAdapterFactory(cache, new MainThreadExecutor(),
                        Executors.newCachedThreadPool(), noCacheParams))
                .addConverterFactory(new TextConverterFactory())
                .addConverterFactory(new JsonConverterFactory())
                .addConverterFactory(new GsonConverterFactory(gson));
        services.clear();
    }

    /** The base URL of a service for the current mode. */
    public static String baseUrl(HOST host) {
        String url = mode == 1 ? host.preUrl() : mode == 2 ? host.testUrl() : host.releaseUrl();
        return TextUtils.isEmpty(url) ? host.releaseUrl() : url;
    }

    @SuppressWarnings("unchecked")
    public static <T> T create(Class<T> service) {
        Object api = services.get(service);
        if (api == null) {
            synchronized (ServiceLocator.class) {
                if (client == null) {
                    init(App.getAppContext(), mode);
                }
                api = services.get(service);
                if (api == null) {
                    HOST host = service.getAnnotation(HOST.class);
                    if (host == null) {
                        throw new IllegalArgumentException(service.getName() + " has no @HOST");
                    }
                    HttpUrl baseUrl = HttpUrl.get(baseUrl(host));
                    HostRegistry.hostRules.put(baseUrl.host(),
                            new HostRule(null, host.dynamicHostKey(), true, host.signMethod()));
                    api = retrofitBuilder.baseUrl(baseUrl).build().create(service);
                    services.put(service, api);
                }
            }
        }
        return (T) api;
    }

    public static <T> T get(Class<T> service) {
        return create(service);
    }

    public static <T> T getService(Class<T> service) {
        return create(service);
    }

    public static <T> T getApi(Class<T> service) {
        return create(service);
    }

    public static <T> T locate(Class<T> service) {
        return create(service);
    }
}
