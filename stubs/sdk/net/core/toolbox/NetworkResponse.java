/*
 * Stand-in for the ad SDK network library's response (not served): status, body and headers.
 */
package sdk.net.core.toolbox;

import java.util.List;
import java.util.Map;

public class NetworkResponse {
    public final int statusCode;
    public final byte[] data;
    public final Map<String, String> headers;
    public final List<Object> allHeaders;

    public NetworkResponse(int statusCode, byte[] data, Map<String, String> headers, List<Object> allHeaders) {
        this.statusCode = statusCode;
        this.data = data;
        this.headers = headers;
        this.allHeaders = allHeaders;
    }
}
