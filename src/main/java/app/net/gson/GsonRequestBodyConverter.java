/*
 * Serializes one value into a JSON request body. The TypeAdapter writes through Gson's JsonWriter
 * into an in-memory Okio buffer as UTF-8, and the buffer's bytes become an OkHttp body labelled
 * application/json.
 */
package app.net.gson;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.Charset;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;


import retrofit2.Converter;

public final class GsonRequestBodyConverter<T> implements Converter<T, RequestBody> {
    
    public final static MediaType mediaType = MediaType.get("application/json; charset=UTF-8");
    public final static Charset    utf8      = Charset.forName("UTF-8");
    
    public final Gson         gson;
    public final TypeAdapter<T> adapter;
    
    public GsonRequestBodyConverter(Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }
    
    @Override
    public RequestBody convert(T value) throws IOException {
        Buffer buffer = new Buffer();
        Writer writer = new OutputStreamWriter(buffer.outputStream(), utf8);
        JsonWriter jsonWriter = gson.newJsonWriter(writer);
        adapter.write(jsonWriter, value);
        // Closing the JsonWriter also closes and flushes the OutputStreamWriter. Without it,
        // characters still held in the writer would be missing when the buffer is read on the next
        // line.
        jsonWriter.close();
        return RequestBody.create(mediaType, buffer.readByteString());
    }
}
