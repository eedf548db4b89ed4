/*
 * Passes each request URL through a converter registered under "webP" in ConverterRegistry,
 * falling back to IdentityConverter when none is registered. The lookup happens once, at
 * construction. When the converter returns a non-null URL that differs from the original, the
 * request goes on with that URL; otherwise the original request goes on unchanged.
 */
package app.network.image;

import app.cache.convert.Converter;
import app.cache.convert.ConverterRegistry;
import app.cache.convert.IdentityConverter;

import java.io.IOException;

import kotlin.jvm.internal.Intrinsics;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import org.jetbrains.annotations.NotNull;

/**
 * Rewrites the request URL with the "webP" converter when it yields a different URL.
 */
public final class UrlRewriteInterceptor implements Interceptor {

    /**
     * Fixed at construction, so a converter registered after this interceptor is created is not
     * used.
     */
    public final Converter<String, String> converter;

    public UrlRewriteInterceptor() {
        Converter<String, String> conv = new IdentityConverter<>();
        Converter temp = ConverterRegistry.INSTANCE.converters.get("webP");
        if (temp != null)
            conv = temp;
        converter = conv;
    }

    @NotNull
    @Override
    public Response intercept(@NotNull Chain chain) throws IOException {
        // 原 Url
        final Request request = chain.request();
        final String origin = chain.request().url().toString();

        final String result = converter.convert(origin);

        // A null result or an unchanged URL keeps the original request.
        if (result != null && !Intrinsics.areEqual(origin, result)) {
            // HttpUrl.get throws IllegalArgumentException when the converted string is not a valid
            // http or https URL.
            Request newRequest = request.newBuilder().url(HttpUrl.get(result)).build();
            Response response = chain.proceed(newRequest);
            return response;
        } else {
            Response response = chain.proceed(request);
            return response;
        }
    }
}
