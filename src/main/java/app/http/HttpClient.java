package app.http;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import app.common.stats.upload.JsonSerializer;
import app.common.stats.upload.RequestInterceptor;
import app.converter.ServerSetting;
import app.http.client.ResponseParser;
import app.http.client.message.HttpRequest;
import app.http.client.message.HttpResponse;
import app.http.model.HttpMethod;
import app.pay.http.param.HttpParam;

/**
 * A small form-posting client over HttpURLConnection. Interceptors prepare each connection; the
 * response handler gives the body the parser reads.
 */
public class HttpClient {
    public final Context context;
    public final String userAgent;
    public final String name;
    public ResponseHandler responseHandler;
    public List<Object> interceptors = new ArrayList<>();
    public JsonSerializer serializer;

    public HttpClient(Context context, String userAgent, String name) {
        this.context = context;
        this.userAgent = userAgent;
        this.name = name;
    }

    public HttpRequest createRequest(String url, List<HttpParam> params, String charset, HttpMethod method) {
        return new HttpRequest(url, method, params, charset);
    }

    public HttpResponse execute(HttpRequest request) throws HttpException2 {
        try {
            String form = encode(request.params, request.charset);
            boolean post = request.method == HttpMethod.POST;
            String url = ServerSetting.url(post || form.isEmpty() ? request.url : request.url + "?" + form);
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod(request.method.name());
            connection.setRequestProperty("User-Agent", userAgent);
            for (Object interceptor : interceptors) {
                if (interceptor instanceof RequestInterceptor) {
                    ((RequestInterceptor) interceptor).intercept(connection);
                }
            }
            if (post) {
                connection.setDoOutput(true);
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(form.getBytes(request.charset));
                }
            }
            int status = connection.getResponseCode();
            InputStream in = status >= 400 ? connection.getErrorStream() : connection.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            if (in != null) {
                try (InputStream stream = in) {
                    byte[] buffer = new byte[4096];
                    for (int n; (n = stream.read(buffer)) > 0; ) {
                        body.write(buffer, 0, n);
                    }
                }
            }
            return new HttpResponse(status, body.toByteArray());
        } catch (IOException e) {
            throw new HttpException2(name + ": " + request.url, e);
        }
    }

    public void checkResponse(HttpMethod method, String url, HttpResponse response) throws HttpException2 {
        if (response.statusCode < 200 || response.statusCode >= 300) {
            throw new HttpException2(method + " " + url + " answered " + response.statusCode, null);
        }
    }

    public Object parseResponse(HttpRequest request, HttpResponse response, ResponseParser parser) {
        return parser.parse(response);
    }

    private static String encode(List<HttpParam> params, String charset) throws IOException {
        StringBuilder form = new StringBuilder();
        for (HttpParam param : params) {
            if (form.length() > 0) {
                form.append('&');
            }
            form.append(URLEncoder.encode(param.name, charset)).append('=')
                    .append(URLEncoder.encode(param.value == null ? "" : param.value, charset));
        }
        return form.toString();
    }

    /** Gives a response's body to the parser. */
    public static class ResponseHandler {
        public byte[] body(HttpResponse response) {
            return response.body;
        }
    }

    /** Says which type the parser should make of the response. */
    public class ResponseTypeInterceptor {
        public final Class<?> type;
        public final Object extra;

        public ResponseTypeInterceptor(Class<?> type, Object extra) {
            this.type = type;
            this.extra = extra;
        }
    }
}
