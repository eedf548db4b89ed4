package login.ui.image;

import e.f.a.p.h.c;
import e.f.a.p.j.k;

import okhttp3.Response;

import org.jetbrains.annotations.NotNull;

public final class ResponseLoaderFactory implements k {

    @Override
    public c a(Object model, int width, int height) {
        // model must be a String URL; any other type throws ClassCastException. width and height
        // are ignored.
        String url = (String) model;
        return new OkHttpDataFetcher(this, url);
    }

    public interface ResponseCallback {

        void onResponse(@NotNull Response response);
    }

    /**
     * Each fetcher reads this field when it runs, so a callback set later still reaches fetchers
     * already made.
     */
    public ResponseCallback callback;

    @NotNull
    public final ResponseLoaderFactory withCallback(@NotNull ResponseCallback loaderBack) {
        callback = loaderBack;
        return this;
    }

}
