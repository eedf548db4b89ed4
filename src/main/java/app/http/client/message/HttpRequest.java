package app.http.client.message;

import java.util.List;

import app.http.model.HttpMethod;
import app.pay.http.param.HttpParam;

/** A request ready to send: where, how, its form fields and their charset. */
public class HttpRequest {
    public final String url;
    public final HttpMethod method;
    public final List<HttpParam> params;
    public final String charset;

    public HttpRequest(String url, HttpMethod method, List<HttpParam> params, String charset) {
        this.url = url;
        this.method = method;
        this.params = params;
        this.charset = charset;
    }
}
