package app.converter;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import t1.b0;

/**
 * Handles JSONObject bodies only. Both methods return null for any other type, so another factory
 * can take that type.
 */
public class JsonConverterFactory extends t1.h.a {

    public static final MediaType mediaType = MediaType.parse("application/json; charset=UTF-8");

    @Override
    public t1.h<?, RequestBody> a(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, b0 retrofit) {
        if (JSONObject.class.equals(type)) {
            return new t1.h() {
                @Override
                public Object a(Object value) throws IOException {

                    JSONObject jsonObject = (JSONObject) value;

                    // The text comes from toString(), and the charset in mediaType sets how it is
                    // encoded.
                    return RequestBody.create(mediaType, jsonObject.toString());
                }
            };
        } else {
            return null;
        }
    }

    @Override
    public t1.h<ResponseBody, ?> b(Type type, Annotation[] methodAnnotations, b0 retrofit) {

        if (JSONObject.class.equals(type)) {
            return new t1.h() {
                @Override
                public Object a(Object value) throws IOException {

                    ResponseBody body = (ResponseBody) value;
                    // Malformed JSON is rethrown as an IOException wrapping the JSONException. The
                    // body is closed on every path.
                    try {
                        return new JSONObject(body.string());
                    } catch (JSONException e) {
                        throw new IOException(e);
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
