package app.http.client;

import java.nio.charset.StandardCharsets;

import app.http.HttpClient;
import app.http.client.message.HttpResponse;

/** Turns a response body into the type asked for (String or byte[]) through the client's handler. */
public class ResponseParser {
    public final Class<?> type;
    public final HttpClient.ResponseHandler handler;

    public ResponseParser(Class<?> type, HttpClient.ResponseHandler handler) {
        this.type = type;
        this.handler = handler;
    }

    public Object parse(HttpResponse response) {
        byte[] body = handler != null ? handler.body(response) : response.body;
        if (type == byte[].class) {
            return body;
        }
        return body == null ? null : new String(body, StandardCharsets.UTF_8);
    }
}
