/*
 * Decorates a WebResourceRequest by forwarding the method, headers, gesture, main-frame and
 * redirect queries to the wrapped request. Only getUrl answers differently, returning the supplied
 * WebP URI, so consumers see the same request pointed at another address.
 */
package app.webview.callback;

import android.net.Uri;
import android.os.Build;
import android.webkit.WebResourceRequest;

import androidx.annotation.RequiresApi;

import java.util.Map;

import org.jetbrains.annotations.NotNull;

/**
 * Wraps a request and reports the WebP url in place of the original one.
 */
@RequiresApi(Build.VERSION_CODES.LOLLIPOP)
public final class WebPResourceRequest implements WebResourceRequest {
    public final WebResourceRequest request;
    public final Uri webPUrl;

    public WebPResourceRequest(@NotNull WebResourceRequest request, @NotNull Uri webPUrl) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(request, "request");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(webPUrl, "webPUrl");
        this.request = request;
        this.webPUrl = webPUrl;
    }

    @Override
    @NotNull
    public String getMethod() {
        String method = this.request.getMethod();
        // Throws if the wrapped request returns null, enforcing the NotNull contract here rather
        // than in callers.
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(method, "request.method");
        return method;
    }

    @Override
    @NotNull
    public Map<String, String> getRequestHeaders() {
        Map<String, String> headers = this.request.getRequestHeaders();
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(headers, "request.requestHeaders");
        return headers;
    }

    @Override
    @NotNull
    public Uri getUrl() {
        // The URL is always the one given at construction and never the wrapped request's own URL.
        return this.webPUrl;
    }

    @Override
    public boolean hasGesture() {
        return this.request.hasGesture();
    }

    @Override
    public boolean isForMainFrame() {
        return this.request.isForMainFrame();
    }

    /**
     * The wrapped isRedirect exists only from API 24, so on older devices this method must not be
     * called even though the class itself needs only API 21.
     */
    @Override
    @RequiresApi(Build.VERSION_CODES.N)
    public boolean isRedirect() {
        return this.request.isRedirect();
    }
}
