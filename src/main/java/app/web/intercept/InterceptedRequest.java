/*
 * Value object for one intercepted web request: URL, a key, a MIME string, headers and a user
 * agent. equals and hashCode follow all five fields, so requests with equal contents act as the
 * same key in hash maps and sets.
 */
package app.web.intercept;

import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 自定义请求数据模型
 *
 * <p>
 */
public final class InterceptedRequest {

    public final @NotNull
    String url;
    public final @NotNull
    String key;
    public final @NotNull
    String urlMime;
    public final @NotNull
    Map<String, String> headers;
    public final @NotNull
    String userAgent;

    public InterceptedRequest(final @NotNull String url, final @NotNull String key, final @NotNull String urlMime, final @NotNull Map<String, String> headers, final @NotNull String userAgent) {
        this.url = url;
        this.key = key;
        this.urlMime = urlMime;
        this.headers = headers;
        this.userAgent = userAgent;
    }

    /**
     * Intrinsics.areEqual is a null-safe equals. The headers compare by map contents, so maps of
     * different types holding the same entries match.
     */
    @Override
    public boolean equals(final @Nullable Object other) {
        if (this != other) {
            if (other instanceof InterceptedRequest) {
                InterceptedRequest other2 = (InterceptedRequest) other;
                if (!Intrinsics.areEqual(this.url, other2.url)) {
                    return false;
                }

                if (!Intrinsics.areEqual(this.key, other2.key)) {
                    return false;
                }

                if (!Intrinsics.areEqual(this.urlMime, other2.urlMime)) {
                    return false;
                }

                if (!Intrinsics.areEqual(this.headers, other2.headers)) {
                    return false;
                }

                if (!Intrinsics.areEqual(this.userAgent, other2.userAgent)) {
                    return false;
                }

                return true;
            }

            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        String text = this.url;
        // Folds the field hashes as ((((url·31+key)·31+urlMime)·31+headers)·31+userAgent), where
        // overflow wraps and a null field counts as 0.
        int result = (text != null ? text.hashCode() : 0) * 31;
        text = this.key;
        result = (result + (text != null ? text.hashCode() : 0)) * 31;
        text = this.urlMime;
        result = (result + (text != null ? text.hashCode() : 0)) * 31;
        Map<String, String> headerMap = this.headers;
        // Mutating the headers map after the request goes into a hash set or map changes this
        // value and strands the entry.
        result = (result + (headerMap != null ? headerMap.hashCode() : 0)) * 31;
        text = this.userAgent;
        return result + (text != null ? text.hashCode() : 0);
    }

    @Override
    public @NotNull
    String toString() {
        // The label reads WebResourceRequestModel rather than the class name, so search logs for
        // that text.
        return "WebResourceRequestModel(url=" + this.url + ", key=" + this.key + ", urlMime=" + this.urlMime + ", headers=" + this.headers + ", userAgent=" + this.userAgent + ")";
    }


}
