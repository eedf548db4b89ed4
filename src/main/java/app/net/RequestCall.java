package app.net;

import app.net.request.Request;

/** A built request, ready to be sent. */
public class RequestCall {
    public final Request request;

    public RequestCall(Request request) {
        this.request = request;
    }
}
