/*
 * Glide fetcher for one URL that lets the factory's callback inspect the whole OkHttp Response
 * before returning the body's byte stream. The body is kept open until cleanup closes it.
 */
package login.ui.image;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.data.DataFetcher;

import app.converter.ServerSetting;

import java.io.InputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.jetbrains.annotations.NotNull;

/**
 * 用 OkHttp 下载图片，并把响应交给工厂设置的回调
 */
public final class OkHttpDataFetcher implements DataFetcher<InputStream> {

    @Override
    @NotNull
    public String getId() {
        // Glide builds its cache key from this id, so the key is the raw url, not the value passed
        // through ServerSetting.url.
        return url;
    }

    @Override
    public void cleanup() {
        ResponseBody current = body;
        if (current != null) {
            current.close();
        }
    }

    @Override
    public void cancel() {
    }

    @Override
    public InputStream loadData(@NotNull Priority priority) throws Exception {
        // A new client is built on each load, so no connection pool or settings carry over between
        // loads.
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        OkHttpClient client = builder.build();
        Request request = (new Request.Builder()).url(ServerSetting.url(url)).build();
        Response response = client.newCall(request).execute();
        // The callback gets the response before the body is read. OkHttp bodies can be read only
        // once, so if the callback reads or closes the body, the stream returned below is spent.
        ResponseLoaderFactory.ResponseCallback callback = factory.callback;
        if (callback != null) {
            callback.onResponse(response);
        }

        ResponseBody responseBody = response.body();
        if (responseBody != null) {
            // The body is stored in the volatile field so that cleanup, possibly on another
            // thread, sees it and can close it.
            body = responseBody;
            InputStream stream = responseBody.byteStream();
            if (stream != null) {
                return stream;
            }
        }

        throw new Exception("request fail");
    }

    public OkHttpDataFetcher(ResponseLoaderFactory factory, String url) {
        this.factory = factory;
        this.url = url;
    }

    public final String url;

    public final ResponseLoaderFactory factory;

    private volatile ResponseBody body;

}
