package app.net;

import app.net.request.Request;

public class RequestBuilder {
    public final Request request;

    public RequestBuilder(Request request) {
        this.request = request;
    }

    public RequestCall build() {
        return new RequestCall(request);
    }
}
