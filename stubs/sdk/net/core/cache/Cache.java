/*
 * Stand-in for the ad SDK network library's response cache (not served): the cache entry made
 * from a response.
 */
package sdk.net.core.cache;

import java.util.List;
import java.util.Map;

public interface Cache {
    class Entry {
        public byte[] data;
        public int statusCode;
        public String etag;
        public long serverDate;
        public long lastModified;
        public long ttl;
        public long softTtl;
        public Map<String, String> responseHeaders;
        public List<Object> allResponseHeaders;
    }
}
