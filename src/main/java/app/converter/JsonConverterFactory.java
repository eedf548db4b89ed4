/*
 * Retrofit converter factory for bodies declared exactly as JSONObject. Requests are serialized
 * with toString, and responses are parsed from the full body text. For any other type both methods
 * return null, so Retrofit tries the next registered factory.
 */
package app.converter;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Converter;
import retrofit2.Retrofit;

public class JsonConverterFactory extends Converter.Factory {

    /**
     * Content type sent with every JSONObject request body, declaring UTF-8.
     */
    public static final MediaType mediaType = MediaType.parse("application/json; charset=UTF-8");

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        if (JSONObject.class.equals(type)) {
            return new Converter() {
                @Override
                public Object convert(Object value) throws IOException {

                    JSONObject jsonObject = (JSONObject) value;

                    return RequestBody.create(mediaType, jsonObject.toString());
                }
            };
        } else {
            return null;
        }
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] methodAnnotations, Retrofit retrofit) {

        if (JSONObject.class.equals(type)) {
            return new Converter() {
                @Override
                public Object convert(Object value) throws IOException {

                    ResponseBody body = (ResponseBody) value;
                    try {
                        // The whole body is read into memory before parsing; a parse error
                        // surfaces as an IOException, and the body is closed in every case.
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
