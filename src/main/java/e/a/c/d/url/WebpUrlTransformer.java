/*
 * Rewrites image URLs so they request a WebP variant. When enabled and given a non-blank string,
 * convert parses it with OkHttp's HttpUrl, and only for http or https URLs on the listed hosts
 * whose last path part ends in jpg, png, gif, jpeg or bmp, in any case, it appends "_webp" to the
 * last path segment. extractExtension supplies that ending. Errors thrown inside the try are
 * caught and the original string is returned.
 */
package e.a.c.d.url;

import app.cache.convert.Converter;
import kotlin.ResultKt;

import java.util.List;
import java.util.NoSuchElementException;

import kotlin.Result;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import okhttp3.HttpUrl;

public final class WebpUrlTransformer implements Converter {
    /**
     * When false, convert returns its input as is.
     */
    public final boolean enabled;

    public WebpUrlTransformer(boolean z) {
        this.enabled = z;
    }

    // Points image URLs on the known file hosts to their "_webp" variant; anything else is returned unchanged.
    @Override
    public Object convert(Object obj) {
        Object result;
        String str = (String) obj;
        if (this.enabled && !StringsKt.isBlank(str)) {
            try {
                // HttpUrl.get throws for a string it cannot parse; the catch below turns that into
                // returning the input.
                HttpUrl httpUrl = HttpUrl.get(str);
                String scheme = httpUrl.scheme();
                String host = httpUrl.host();
                if (Intrinsics.areEqual("http", scheme) || Intrinsics.areEqual("https", scheme)) {
                    if (Intrinsics.areEqual("file-test.host-a.example", host) || Intrinsics.areEqual("picture-test.host-b.example", host) || Intrinsics.areEqual("picture-test.host-a.example", host) || Intrinsics.areEqual("static-test.host-c.example", host) || Intrinsics.areEqual("file.host-a.example", host) || Intrinsics.areEqual("picture.host-b.example", host) || Intrinsics.areEqual("picture.host-a.example", host) || Intrinsics.areEqual("static.host-c.example", host)) {
                        String encodedPath = httpUrl.encodedPath();
                        if (encodedPath == null) {
                            encodedPath = "";
                        }
                        // encodedPath holds no query or fragment, so only the slash and dot steps
                        // in extractExtension matter here; /img/a.b.PNG gives PNG.
                        String extension = extractExtension(encodedPath);
                        // Already converted paths are left alone: an extension of exactly webp, or
                        // one ending in _webp from an earlier rewrite, as in a.jpg_webp giving
                        // jpg_webp.
                        if (!(Intrinsics.areEqual("webp", extension) || StringsKt.endsWith(extension, "_webp", false))) {
                            if (StringsKt.equals("jpg", extension, true) || StringsKt.equals("png", extension, true) || StringsKt.equals("gif", extension, true) || StringsKt.equals("jpeg", extension, true) || StringsKt.equals("bmp", extension, true)) {
                                List<String> pathSegments = httpUrl.pathSegments();
                                HttpUrl.Builder newBuilder = httpUrl.newBuilder();
                                int lastIndex = CollectionsKt.getLastIndex(pathSegments);
                                if (pathSegments.isEmpty()) {
                                    throw new NoSuchElementException("List is empty.");
                                }
                                String lastSegment = pathSegments.get(CollectionsKt.getLastIndex(pathSegments));
                                if (lastSegment == null) {
                                    lastSegment = "";
                                }
                                StringBuilder sb = new StringBuilder();
                                sb.append(lastSegment);
                                sb.append("_webp");
                                // Only the last segment changes, so /x/p.jpg with query w=1
                                // becomes /x/p.jpg_webp with the same query.
                                HttpUrl.Builder pathSegment = newBuilder.setPathSegment(lastIndex, sb.toString());
                                return pathSegment.build().toString();
                            }
                        }
                    }
                }
                // Any URL that fails a scheme, host or extension check reaches here and is
                // returned unchanged.
                result = str;
            } catch (Throwable th) {
                result = ResultKt.createFailure(th);
            }
            // Result.Failure marks a caught exception; it maps to null and then back to the input
            // string.
            String converted = (String) (result instanceof Result.Failure ? null : result);
            return converted != null ? converted : str;
        }
        return str;
    }

    // Returns the extension of the last path segment, ignoring any fragment or query part.
    public final String extractExtension(String str) {
        // Cuts at the last # and then the last ?, each only when that mark is past index 0, then
        // keeps what follows the last slash and returns the text after its last dot. For
        // a/b.tar.gz?x#y this gives gz.
        int l = str.lastIndexOf('#');
        if (l > 0) {
            str = str.substring(0, l);
        }
        l = str.lastIndexOf('?');
        if (l > 0) {
            str = str.substring(0, l);
        }
        l = str.lastIndexOf('/');
        if (l >= 0) {
            str = str.substring(l + 1);
        }
        // A name with no dot, an empty name or one ending in a dot such as a. gives an empty
        // string.
        if (str.length() != 0) {
            l = str.lastIndexOf('.');
            if (l >= 0) {
                str = str.substring(l + 1);
                return str;
            }
        }
        return "";
    }
}
