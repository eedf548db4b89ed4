/*
 * Stand-in for the ad SDK network library's URL request (not served): its address and query text.
 */
package sdk.net.api.request;

public class UrlRequest {
    private final String url;
    private final String query;

    public UrlRequest(String url, String query) {
        this.url = url;
        this.query = query;
    }

    public String getUrl() {
        return url;
    }

    public String getQuery() {
        return query;
    }
}
