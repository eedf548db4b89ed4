package app.converter;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import t1.b0;

/**
 * Handles String bodies only. Both methods return null for any other type.
 */
public class TextConverterFactory extends t1.h.a {

    /**
     * No charset is given, so OkHttp encodes request text as UTF-8 and adds that charset to the
     * sent content type.
     */
    public static final MediaType mediaType = MediaType.parse("text/plain");

    @Override
    public t1.h<?, RequestBody> a(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, b0 retrofit) {
        if (String.class.equals(type)) {
            return new t1.h() {
                @Override
                public Object a(Object value) throws IOException {

                    String text = (String) value;

                    return RequestBody.create(mediaType, text);
                }
            };
        } else {
            return null;
        }
    }

    @Override
    public t1.h<ResponseBody, ?> b(Type type, Annotation[] methodAnnotations, b0 retrofit) {

        if (String.class.equals(type)) {
            return new t1.h() {
                @Override
                public Object a(Object value) throws IOException {

                    ResponseBody body = (ResponseBody) value;
                    // Reads the whole body into memory. The body is closed even if reading throws.
                    try {
                        return body.string();
                    } finally {
                        body.close();
                    }
                }
            };
        } else {
            return null;
        }
    }
}
