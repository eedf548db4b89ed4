package app.pay.http.param;

/** One name/value pair of a request's form or header. */
public class HttpParam {
    public final String name;
    public final String value;

    public HttpParam(String name, String value) {
        this.name = name;
        this.value = value;
    }
}
