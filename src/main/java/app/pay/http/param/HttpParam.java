package app.pay.http.param;

import app.common.NamedItem;

/** One name/value pair of a request's form: the wallet requests' name for a NamedItem. */
public class HttpParam extends NamedItem {
    public HttpParam(String name, String value) {
        super(name, value);
    }
}
