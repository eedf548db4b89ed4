/*
 * Collects a numeric result code and a key-value map, then renders them as a JavaScript object
 * literal for a page callback. withCallbackId sets the callback id and result 1; callers then fill
 * data and call toJson. Keys are written unquoted, so result 1 with data {n=5} gives
 * {result:1,data:{n:5}} rather than strict JSON.
 */
package app.bridge;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class BridgeResult {
    public String callbackId;
    public int result;
    public Map<String, Object> data = new HashMap<>();

    /**
     * Builds a result with code 1 for the page callback named callbackId; data starts empty.
     */
    public static BridgeResult withCallbackId(final String callbackId) {
        BridgeResult result = new BridgeResult();
        result.callbackId = callbackId;
        result.result = 1;
        return result;
    }

    public String toJson() {
        StringBuilder sb = new StringBuilder();
        sb.append("{")
          .append("result:")
          .append(result);

        // With empty data the output is only {result:N}, with no data key.
        if (!data.isEmpty()) {
            sb.append(",")
              .append("data:{");
            // Comparing index with count puts a comma after every entry but the last. Entry order
            // follows HashMap iteration and is not fixed.
            int count = data.size();
            int index = 0;
            for (String key : data.keySet()) {
                index++;
                sb.append(key)
                  .append(":");
                Object value = data.get(key);

                // Integers and Longs are written bare and Strings are escaped with
                // JSONObject.quote. Any other value, null included, is wrapped in quotes through
                // its string form without escaping.
                if (value instanceof Integer) {
                    sb.append(((Integer) value).intValue());
                } else if (value instanceof Long) {
                    sb.append(((Long) value).longValue());
                } else if (value instanceof String) {
                    sb.append(JSONObject.quote((String) value));
                } else if (value instanceof Collection) {
                    Collection<?> collection = (Collection<?>) value;
                    int itemCount = collection.size();
                    int itemIndex = 0;
                    sb.append("[");
                    for (Object item : collection) {
                        itemIndex++;
                        // Only Map items produce output, each rendered as a JSON object.
                        if (item instanceof Map) {
                            sb.append(new JSONObject((Map<?, ?>) item).toString());
                        }
                        if (itemIndex < itemCount) {
                            sb.append(",");
                        }
                    }
                    sb.append("]");
                } else {
                    sb.append("\"")
                      .append(value)
                      .append("\"");
                }

                if (index < count) {
                    sb.append(",");
                }
            }

            sb.append("}");
        }

        sb.append("}");
        return sb.toString();
    }
}
