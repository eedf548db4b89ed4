package app.http.model;

/**
 * The request spec Request2 carries: the address it prints.
 */
public class AlipayChannelHandler {
    public String url;
}
