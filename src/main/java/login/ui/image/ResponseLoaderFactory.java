/*
 * Glide stream loader that builds a new OkHttpDataFetcher for each request and passes itself, so
 * each fetcher reads whatever callback withCallback has set by load time.
 */
package login.ui.image;

import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.stream.StreamModelLoader;

import java.io.InputStream;

import okhttp3.Response;

import org.jetbrains.annotations.NotNull;

public final class ResponseLoaderFactory implements StreamModelLoader<String> {

    @Override
    public DataFetcher<InputStream> getResourceFetcher(String model, int width, int height) {
        // model is the captcha URL; width and height are ignored.
        String url = model;
        return new OkHttpDataFetcher(this, url);
    }

    public interface ResponseCallback {

        void onResponse(@NotNull Response response);
    }

    /**
     * When this is null, fetchers skip the callback; withCallback replaces any earlier callback
     * and returns this for chaining.
     */
    public ResponseCallback callback;

    @NotNull
    public final ResponseLoaderFactory withCallback(@NotNull ResponseCallback loaderBack) {
        callback = loaderBack;
        return this;
    }

}
