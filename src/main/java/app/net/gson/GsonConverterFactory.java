/*
 * Plugs Gson into Retrofit. For each request or response body type that Retrofit asks about, the
 * factory gets Gson's TypeAdapter for that type and wraps it, together with the shared Gson
 * instance, in a converter that writes or reads JSON.
 */
package app.net.gson;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

public final class GsonConverterFactory extends Converter.Factory {
    
    public final Gson gson;
    
    public GsonConverterFactory(Gson gson) {
        this.gson = gson;
    }
    
    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] annotations, Annotation[] methodAnnotations,
            Retrofit retrofit) {
        // Every type is accepted, so this factory claims every body Retrofit offers it. Factories
        // meant for specific types have to be registered before it.
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new GsonRequestBodyConverter<>(gson, adapter);
    }
    
    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new GsonResponseBodyConverter<>(gson, adapter);
    }
}
