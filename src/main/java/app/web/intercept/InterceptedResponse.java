/*
 * Carries one response to an intercepted web request: status code and reason, MIME type, charset,
 * a buffered body stream and the response headers. Only the stream can be replaced after
 * construction. equals, hashCode and toString cover every field in declaration order.
 */
package app.web.intercept;

import java.io.BufferedInputStream;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 自定义网络请求响应模型
 *
 * <p>
 */
public final class InterceptedResponse{

    public final int responseCode;

    public final @Nullable
    String reasonPhrase;

    public final @Nullable
    String mimeType;

    public final @Nullable
    String charset;

    /**
     * This field is not final, so it can be replaced after construction. Reading the stream
     * consumes it, so each response body has one reader.
     */
    public @NotNull
    BufferedInputStream inputStream;

    public final @NotNull
    Map<String, String> responseHeaders;



    public InterceptedResponse(
            final int responseCode,
            final @Nullable String reasonPhrase,
            final @Nullable String mimeType,
            final @Nullable String charset,
            final @NotNull BufferedInputStream inputStream,
            final @NotNull Map<String, String> responseHeaders) {
        this.responseCode = responseCode;
        this.reasonPhrase = reasonPhrase;
        this.mimeType = mimeType;
        this.charset = charset;
        this.inputStream = inputStream;
        this.responseHeaders = responseHeaders;
    }

    /**
     * BufferedInputStream keeps Object's identity equals, so two responses match only when they
     * share the same stream object.
     */
    @Override
    public boolean equals(final @Nullable Object other) {
        if (this != other) {
            if (other instanceof InterceptedResponse) {
                InterceptedResponse other2 = (InterceptedResponse) other;
                if (this.responseCode != other2.responseCode) {
                    return false;
                }

                if (!Intrinsics.areEqual(this.reasonPhrase, other2.reasonPhrase)) {
                    return false;
                }

                if (!Intrinsics.areEqual(this.mimeType, other2.mimeType)) {
                    return false;
                }

                if (!Intrinsics.areEqual(this.charset, other2.charset)) {
                    return false;
                }

                if (!Intrinsics.areEqual(this.inputStream, other2.inputStream)) {
                    return false;
                }

                if (!Intrinsics.areEqual(this.responseHeaders, other2.responseHeaders)) {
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
        // A code of 200 starts the fold at 6200. Each later field adds its hash, with null as 0,
        // and is multiplied by 31, until the headers are added last.
        int result = this.responseCode * 31;
        String text = this.reasonPhrase;
        result = (result + (text != null ? text.hashCode() : 0)) * 31;
        text = this.mimeType;
        result = (result + (text != null ? text.hashCode() : 0)) * 31;
        text = this.charset;
        result = (result + (text != null ? text.hashCode() : 0)) * 31;
        BufferedInputStream stream = this.inputStream;
        // The stream's hash is identity-based, so replacing inputStream changes this value and
        // strands the object in any hash set holding it.
        result = (result + (stream != null ? stream.hashCode() : 0)) * 31;
        Map<String, String> headers = this.responseHeaders;
        return result + (headers != null ? headers.hashCode() : 0);
    }

    @Override
    public @NotNull
    String toString() {
        // Labelled WebResource, and it prints the stream object, not its contents.
        return "WebResource(responseCode=" + this.responseCode + ", reasonPhrase=" + this.reasonPhrase + ", mimeType=" + this.mimeType + ", charset=" + this.charset + ", inputStream=" + this.inputStream + ", responseHeaders=" + this.responseHeaders + ")";
    }
}
