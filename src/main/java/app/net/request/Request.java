package app.net.request;

import java.util.LinkedHashMap;

/** A request to a URL with its form parameters. */
public class Request {
    public final String url;
    public LinkedHashMap params = new LinkedHashMap();

    public Request(String url) {
        this.url = url;
    }

    public void setParams(LinkedHashMap params) {
        this.params = params;
    }
}
