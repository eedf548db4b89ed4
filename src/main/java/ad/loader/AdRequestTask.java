/*
 * Runnable that fetches a URL synchronously through the shared OkHttp client, parses the JSON body
 * into OpenUrlResult with the shared Gson, and posts the outcome to AdUtils.getAdMainHandler(),
 * where AdSuccessTask or AdFailureTask calls the listener. Because execute() blocks, run must be
 * called off the main thread.
 */
package ad.loader;

import ad.core.AdSdk;

import ad.util.AdUrlHelper;
import ad.util.AdUtils;

import app.ad.model.OpenUrlResult;
import app.common.DeviceInfo2;

import com.google.gson.Gson;

import java.io.Closeable;
import java.io.IOException;
import java.util.Objects;

import kotlin.text.StringsKt;
import kotlin.jvm.internal.Intrinsics;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class AdRequestTask implements Runnable {

    @NotNull
    public final String url;
    /**
     * Read only when a posted task runs, so a listener cleared before then receives nothing; null
     * means outcomes are dropped.
     */
    public OpenUrlCallback listener;

    public AdRequestTask(@NotNull String url, @Nullable OpenUrlCallback openUrlCallback) {
        Intrinsics.checkNotNullParameter(url, "url");
        this.url = url;
        this.listener = openUrlCallback;
    }

    @Override // java.lang.Runnable
    public void run() {
        // A blank URL does nothing, and no callback is posted.
        if (!StringsKt.isBlank(this.url)) {
            try {
                String requestUrl = this.url;
                AdUrlHelper adUrlHelper = AdUrlHelper.INSTANCE;
                // Only URLs that AdUrlHelper recognizes get the common parameters appended; others
                // go out unchanged.
                if (adUrlHelper.isAdUrl(requestUrl)) {
                    requestUrl = adUrlHelper.appendCommonParams(requestUrl);
                }
                Objects.requireNonNull(AdNetwork.instance);
                Response execute = ((OkHttpClient) AdNetwork.okHttpClient.getValue()).newCall(new Request.Builder().url(requestUrl).addHeader("User-Agent", DeviceInfo2.getUserAgent(AdSdk.instance.getConfig().application)).addHeader("connection", "close").build()).execute();
                Gson gson = (Gson) AdNetwork.gson.getValue();
                ResponseBody body = execute.body();
                // A missing body passes null to Gson, which returns null, so no callback is posted
                // at all.
                OpenUrlResult openUrlResult = gson.fromJson(body != null ? body.string() : null, OpenUrlResult.class);
                if (openUrlResult != null) {
                    // Success needs ret 0 and non-null data; ret 0 with null data, or any other
                    // ret, posts a failure.
                    if (openUrlResult.getRet() == 0 && openUrlResult.getData() != null) {
                        AdUtils.getAdMainHandler().post(new AdSuccessTask(openUrlResult, this));
                    } else {
                        AdUtils.getAdMainHandler().post(new AdFailureTask(0, this));
                    }
                }
                // Close errors are ignored because the outcome has already been posted.
                try {
                    ((Closeable) execute).close();
                } catch (IOException unused) {
                }
            } catch (Exception unused2) {
                // Any exception from the request or the parsing posts failure type 1 instead.
                AdUtils.getAdMainHandler().post(new AdFailureTask(1, this));
            }
        }
    }

    /**
     * Type 0 marks a parsed result that did not succeed and type 1 a caught exception; both end in
     * onAdsFailed.
     */
    public static final class AdFailureTask implements Runnable {
        public final int type;
        public final Object request;

        @Override // java.lang.Runnable
        public final void run() {
            int i = this.type;
            if (i != 0) {
                if (i != 1) {
                    throw null;
                }
                OpenUrlCallback callback = ((AdRequestTask) this.request).listener;
                if (callback != null) {
                    callback.onAdsFailed();
                }
                return;
            }
            OpenUrlCallback callback = ((AdRequestTask) this.request).listener;
            if (callback != null) {
                callback.onAdsFailed();
            }
        }

        public AdFailureTask(int type, Object request) {
            this.type = type;
            this.request = request;
        }
    }

    public static final class AdSuccessTask implements Runnable {
        public final AdRequestTask request;
        public final OpenUrlResult result;

        public AdSuccessTask(OpenUrlResult openUrlResult, AdRequestTask adRequestTask) {
            this.result = openUrlResult;
            this.request = adRequestTask;
        }

        @Override // java.lang.Runnable
        public final void run() {
            OpenUrlCallback openUrlCallback = this.request.listener;
            if (openUrlCallback != null) {
                // getData was checked non-null before this task was posted.
                openUrlCallback.onAdsLoaded(this.result.getData());
            }
        }
    }
}
