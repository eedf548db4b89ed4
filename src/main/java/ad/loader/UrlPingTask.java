/*
 * Fire-and-forget GET used for report URLs such as PendingInstallFilter's install URLs: it sends
 * one request on the shared OkHttp client, closes the response without reading it and ignores the
 * result. Failures are swallowed, except those whose message mentions "unexpected url", which are
 * counted in Analytics.
 */
package ad.loader;

import ad.core.AdSdk;

import ad.util.AdUrlHelper;

import app.analytics2.Analytics;
import app.common.DeviceInfo2;

import java.io.Closeable;
import java.io.IOException;
import java.util.HashMap;

import kotlin.text.StringsKt;
import kotlin.jvm.internal.Intrinsics;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class UrlPingTask implements Runnable {

    @NotNull
    public final String url;

    /**
     * When null or empty, the request uses the device user agent from DeviceInfo2.
     */
    @Nullable
    public final String userAgent;

    /**
     * userAgent and mask are ignored, so the userAgent field is always null here and the device
     * user agent is used.
     */
    public UrlPingTask(String url, String userAgent, int mask) {
        Intrinsics.checkNotNullParameter(url, "url");
        this.url = url;
        this.userAgent = null;
    }

    public UrlPingTask(@NotNull String url, @Nullable String userAgent) {
        Intrinsics.checkNotNullParameter(url, "url");
        this.url = url;
        this.userAgent = userAgent;
    }

    @Override // java.lang.Runnable
    public void run() {
        // A blank URL is skipped with no request and no event.
        if (!StringsKt.isBlank(this.url)) {
            try {
                if (!StringsKt.isBlank(this.url)) {
                    String requestUrl = this.url;
                    AdUrlHelper adUrlHelper = AdUrlHelper.INSTANCE;
                    if (adUrlHelper.isAdUrl(requestUrl)) {
                        requestUrl = adUrlHelper.appendCommonParams(requestUrl);
                    }
                    Request.Builder addHeader = new Request.Builder().url(requestUrl).addHeader("User-Agent", this.userAgent != null && this.userAgent.length() != 0 ? this.userAgent : DeviceInfo2.getUserAgent(AdSdk.instance.getConfig().application));
                    // The response is closed right away, releasing the connection; the status is
                    // not checked, so an error status counts as done.
                    Closeable execute = ((OkHttpClient) AdNetwork.okHttpClient.getValue()).newCall(addHeader.addHeader("connection", "close").build()).execute();
                    if (execute != null) {
                        try {
                            execute.close();
                        } catch (IOException unused) {
                        }
                    }
                }
            } catch (Exception e) {
                String message = e.getMessage();
                // Only this message text triggers an event; every other exception is dropped
                // silently.
                if (message != null && StringsKt.contains(message, "unexpected url", false)) {
                    HashMap hashMap = new HashMap();
                    String str3 = this.url;
                    // Math.min keeps short URLs from throwing: a 12-character URL is used whole,
                    // and a 50-character one is cut to its first 20.
                    String substring = str3.substring(0, Math.min(str3.length(), 20));
                    Intrinsics.checkNotNullExpressionValue(substring, "(this as java.lang.Strin\u2026ing(startIndex, endIndex)");
                    // That prefix is the event key, with the value 1.0, under
                    // clmsg_report_error_url.
                    hashMap.put(substring, Double.valueOf(1.0d));
                    Analytics.onEvent(AdSdk.instance.getConfig().application, "clmsg_report_error_url", hashMap);
                }
            }
        }
    }
}
