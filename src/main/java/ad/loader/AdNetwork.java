/*
 * Builds ad list requests: queryAds merges common parameters from AdUrlHelper with an optional
 * filter flag and returns an unexecuted Retrofit call from the lazily created AdApi, carrying the
 * device user agent. The shared OkHttp client and Gson are also used by AdRequestTask and
 * UrlPingTask.
 */
package ad.loader;

import ad.core.AdSdk;

import ad.util.AdUrlHelper;

import app.ad.model.JsonAdInfo;
import app.common.DeviceInfo2;
import app.converter.ServiceLocator;

import com.google.gson.Gson;

import kotlin.LazyKt;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import okhttp3.OkHttpClient;

import org.jetbrains.annotations.NotNull;

/**
 * Holds the shared API client, OkHttp client and Gson, each wrapped with LazyKt.lazy and
 * built by the matching initializer.
 */
public final class AdNetwork {
    public static final kotlin.Lazy api;
    @NotNull
    public static final kotlin.Lazy gson;
    @NotNull
    public static final kotlin.Lazy okHttpClient;
    public static final AdNetwork instance = new AdNetwork();

    static {
        api = LazyKt.lazy(AdApiInitializer.instance);
        okHttpClient = LazyKt.lazy(OkHttpInitializer.instance);
        gson = LazyKt.lazy(GsonInitializer.instance);
    }

    @NotNull
    public final retrofit2.Call<JsonAdInfo> queryAds(@NotNull String ids, @NotNull String preLoadedKeys, boolean ignoreFilter, boolean skipFiltering) {
        Intrinsics.checkNotNullParameter(ids, "ids");
        Intrinsics.checkNotNullParameter(preLoadedKeys, "preLoadedKeys");
        // Keeps insertion order: common parameters first, then filter.
        Map<String, String> buildMap = new LinkedHashMap<>();
        buildMap.putAll(AdUrlHelper.INSTANCE.buildCommonParams());
        // skipFiltering wins outright; otherwise ignoreFilter or the config's filterAllAd adds
        // filter=1. For example, false, false and filterAllAd true gives filter=1, while
        // skipFiltering true never adds it.
        if (!skipFiltering && (ignoreFilter || AdSdk.instance.getConfig().filterAllAd.invoke().booleanValue())) {
            buildMap.put("filter", "1");
        }
        AdApi adApi = (AdApi) api.getValue();
        // getConfig throws here if the config has not been assigned.
        String userAgent = DeviceInfo2.getUserAgent(AdSdk.instance.getConfig().application);
        Intrinsics.checkNotNullExpressionValue(userAgent, "AndroidUtils.getSystemUs\u2026(CLAd.config.application)");
        // The call is only built here; the caller executes or enqueues it.
        return adApi.fetchMessages(userAgent, buildMap, ids, preLoadedKeys);
    }

    public static final class AdApiInitializer extends Lambda implements Function0 {
        public static final AdApiInitializer instance = new AdApiInitializer();

        public AdApiInitializer() {
            super(0);
        }

        @Override
        public Object invoke() {
            return (AdApi) ServiceLocator.create(AdApi.class);
        }
    }

    public static final class GsonInitializer extends Lambda implements Function0 {
        public static final GsonInitializer instance = new GsonInitializer();

        public GsonInitializer() {
            super(0);
        }

        @Override
        public Object invoke() {
            return new Gson();
        }
    }

    public static final class OkHttpInitializer extends Lambda implements Function0 {
        public static final OkHttpInitializer instance = new OkHttpInitializer();

        public OkHttpInitializer() {
            super(0);
        }

        @Override
        public Object invoke() {
            // One client with the ServerSetting interceptor and 5-second connect, read and write
            // timeouts; the lazy wrapper builds it on first use, and every task then shares it and
            // its connection pool.
            return new OkHttpClient().newBuilder().addInterceptor(app.converter.ServerSetting.INTERCEPTOR).connectTimeout(5, TimeUnit.SECONDS).readTimeout(5, TimeUnit.SECONDS).writeTimeout(5, TimeUnit.SECONDS).build();
        }
    }
}
