/*
 * Groups a request's spec object with optional headers and a payload, and renders them in toString
 * for logging.
 */
package app.http.model;

public class Request2 {

    public final AlipayChannelHandler spec;
    public Headers2 headers;
    public Object payload;

    @Override
    public String toString() {
        // With payload "p" and headers H the output is "<spec url,p,H>"; with neither it is "<spec
        // url,>".
        StringBuilder buffer = new StringBuilder();
        buffer.append('<');
        buffer.append(spec.toString());
        buffer.append(' ');
        buffer.append(spec.url);
        buffer.append(',');
        if (payload != null) {
            buffer.append(payload);
            if (headers != null)
                buffer.append(',');
        }
        if (headers != null) {
            buffer.append(headers);
        }
        buffer.append('>');
        return buffer.toString();
    }

    public Request2(Headers2 headers, AlipayChannelHandler httpMethod2) {
        this.headers = headers;
        spec = httpMethod2;
    }

    public Request2(Object payload, Headers2 headers, AlipayChannelHandler httpMethod2) {
        this.headers = headers;
        this.payload = payload;
        spec = httpMethod2;
    }

}
