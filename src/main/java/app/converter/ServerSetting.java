package app.converter;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.data.HttpUrlFetcher;
import com.bumptech.glide.load.model.GenericLoaderFactory;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.stream.StreamModelLoader;

import java.io.IOException;
import java.io.InputStream;
import java.security.cert.Certificate;
import java.util.Collections;

import okhttp3.CipherSuite;
import okhttp3.Handshake;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.TlsVersion;

/**
 * The one setting that points every host the app names at a stand-in server on this machine: while
 * the system property {@code rentaria.server} is set, a URL {@code http(s)://HOST/PATH?QUERY}
 * becomes {@code <rentaria.server>/HOST/PATH?QUERY}. Unset, URLs stay as they are.
 */
public final class ServerSetting {

    public static final String PROPERTY = "rentaria.server";

    private ServerSetting() {
    }

    /** Rewrites an http(s) URL as above; other URLs (and null) come back unchanged. */
    public static String url(String url) {
        HttpUrl parsed = url == null ? null : HttpUrl.parse(url);
        return parsed == null ? url : rewrite(parsed).toString();
    }

    public static HttpUrl rewrite(HttpUrl url) {
        String server = System.getProperty(PROPERTY);
        HttpUrl base = server == null || server.isEmpty() ? null : HttpUrl.parse(server);
        if (base == null || (base.host().equals(url.host()) && base.port() == url.port())) {
            return url;
        }
        String root = base.toString();
        if (root.endsWith("/")) {
            root = root.substring(0, root.length() - 1);
        }
        String query = url.encodedQuery() == null ? "" : "?" + url.encodedQuery();
        String fragment = url.encodedFragment() == null ? "" : "#" + url.encodedFragment();
        return HttpUrl.get(root + "/" + url.host() + url.encodedPath() + query + fragment);
    }

    /**
     * Sends each request to the rewritten URL; the response keeps the original request, so the
     * interceptors before this one see the host they asked for.
     */
    public static final Interceptor INTERCEPTOR = new Interceptor() {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            HttpUrl target = rewrite(request.url());
            if (target == request.url()) {
                return chain.proceed(request);
            }
            Response response = chain.proceed(request.newBuilder().url(target).build());
            Response.Builder builder = response.newBuilder().request(request);
            if (request.isHttps() && response.handshake() == null) {
                // the stand-in speaks plain HTTP; the answer keeps an https request's shape
                builder.handshake(Handshake.get(TlsVersion.TLS_1_2, CipherSuite.TLS_ECDHE_RSA_WITH_AES_128_GCM_SHA256,
                        Collections.<Certificate>emptyList(), Collections.<Certificate>emptyList()));
            }
            return builder.build();
        }
    };

    /** Glide's image fetches take the same way as the app's requests. */
    public static void routeImages(Context context) {
        Glide.get(context).register(GlideUrl.class, InputStream.class, new ModelLoaderFactory<GlideUrl, InputStream>() {
            @Override
            public ModelLoader<GlideUrl, InputStream> build(Context context, GenericLoaderFactory factories) {
                return (StreamModelLoader<GlideUrl>) (url, w, h) -> new HttpUrlFetcher(new GlideUrl(url(url.toStringUrl())));
            }

            @Override
            public void teardown() {
            }
        });
    }
}
