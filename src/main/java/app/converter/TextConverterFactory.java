/*
 * Retrofit converter factory for bodies declared exactly as String: requests are sent as plain
 * text and responses are read whole as a string. For other types both methods return null, so
 * Retrofit moves to the next factory.
 */
package app.converter;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

public class TextConverterFactory extends Converter.Factory {

    /**
     * Declares no charset; with OkHttp's create(MediaType, String), the text is then encoded as
     * UTF-8 and that charset is added to the content type.
     */
    public static final MediaType mediaType = MediaType.parse("text/plain");

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        if (String.class.equals(type)) {
            return new Converter() {
                @Override
                public Object convert(Object value) throws IOException {

                    String text = (String) value;

                    return RequestBody.create(mediaType, text);
                }
            };
        } else {
            return null;
        }
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] methodAnnotations, Retrofit retrofit) {

        if (String.class.equals(type)) {
            return new Converter() {
                @Override
                public Object convert(Object value) throws IOException {

                    ResponseBody body = (ResponseBody) value;
                    try {
                        // Reads the entire body into memory; the finally block closes it whether
                        // or not reading succeeds.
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
