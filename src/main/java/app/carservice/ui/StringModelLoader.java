/*
 * Glide stream loader that turns each string model into a NetworkDataFetcher, which downloads the
 * image through ViolationMiscApi.getLicenseImage with the string as its argument.
 */
package app.carservice.ui;

import app.carservice.util.ViolationMiscApi;
import app.converter.ServiceLocator;
import com.bumptech.glide.load.data.DataFetcher;

import java.io.IOException;
import java.io.InputStream;

import okhttp3.ResponseBody;

public class StringModelLoader implements com.bumptech.glide.load.model.stream.StreamModelLoader<String> {

    @Override
    public DataFetcher<InputStream> getResourceFetcher(String model, int width, int height) {
        return new NetworkDataFetcher(model);
    }

    public static class NetworkDataFetcher implements DataFetcher<InputStream> {

        public ResponseBody responseBody;
        public InputStream stream;

        /**
         * Resolved from ServiceLocator when each fetcher is created.
         */
        public ViolationMiscApi api = ServiceLocator.get(ViolationMiscApi.class);

        public retrofit2.Call<ResponseBody> call;

        public String url;

        @Override
        public InputStream loadData(com.bumptech.glide.Priority priority) throws Exception {
            InputStream is = null;
            // execute is synchronous and blocks the calling thread; the call is kept so cancel can
            // stop it.
            call = api.getLicenseImage(this.url);
            retrofit2.Response<ResponseBody> response = call.execute();
            responseBody = response.body();
            // An unsuccessful response or empty body returns null instead of throwing; the body is
            // still kept so cleanup closes it.
            if (response.isSuccessful() && responseBody != null) {
                long length = responseBody.contentLength();
                InputStream inputStream = responseBody.byteStream();
                is = com.bumptech.glide.util.ContentLengthInputStream.obtain(inputStream, length);
                this.stream = is;
            }
            return is;
        }

        @Override
        public void cleanup() {
            // A failed stream close is ignored so the body below is still closed.
            try {
                if (stream != null) {
                    stream.close();
                }
            } catch (IOException e) {
                // Ignored
            }
            if (responseBody != null) {
                responseBody.close();
            }
        }

        @Override
        public void cancel() {
            if (call != null) {
                call.cancel();
            }
        }

        @Override
        public String getId() {
            // Glide uses this id in its cache key, so equal strings share cached images.
            return this.url;
        }

        public NetworkDataFetcher(String model) {
            this.url = model;
        }
    }
}
