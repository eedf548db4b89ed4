/*
 * Reply object that native code fills and returns to a page callback named by callbackId.
 * toJsonString renders resultCode, an optional message and the data map into an object-literal
 * string. The message and data keys it appends are unquoted, while data keys and string values are
 * quoted with JSONObject.quote.
 */
package app.web.bridge;

import android.text.TextUtils;

import app.util.AppUtils;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class JsCallbackResult {
    public String callbackId;
    /**
     * Values are rendered by their runtime type in toJsonString; as a HashMap it keeps no
     * insertion order.
     */
    public Map<String, Object> data;
    public boolean flagged = false;
    public String message;
    public boolean pending;
    /**
     * Codes set in the shown code: 1 for success, -1 for a failed image save, -2 for a failed body
     * read.
     */
    public int resultCode;

    public JsCallbackResult() {
        this.data = new HashMap();
    }

    /**
     * Factory for a callback reply that starts as success (1) with an empty data map.
     */
    public static JsCallbackResult forCallback(String callbackId) {
        JsCallbackResult result = new JsCallbackResult();
        result.callbackId = callbackId;
        result.resultCode = 1;
        return result;
    }

    public String toJsonString() {
        StringBuilder json = AppUtils.newBuilderTwoStrings("{", "result:");
        json.append(this.resultCode);
        // A null or empty message is left out entirely.
        if (!TextUtils.isEmpty(this.message)) {
            json.append(",").append("message:");
            json.append(JSONObject.quote(this.message));
        }
        // With an empty map no data key is written at all.
        if (!this.data.isEmpty()) {
            json.append(",");
            json.append("data:{");
            // Commas come from counting entries against size, so none follows the last one; for
            // example, a map with code 1 and date '9:5' renders as data:{"code":1,"date":"9:5"},
            // in the map's iteration order.
            int size = this.data.size();
            int index = 0;
            for (String key : this.data.keySet()) {
                index++;
                json.append(JSONObject.quote(key)).append(":");
                Object value = this.data.get(key);
                // Integers and Longs are written bare, while Strings are quoted and escaped.
                if (value instanceof Integer) {
                    json.append(((Integer) value).intValue());
                } else if (value instanceof Long) {
                    json.append(((Long) value).longValue());
                } else if (value instanceof String) {
                    json.append(JSONObject.quote((String) value));
                } else if (value instanceof Collection) {
                    Collection<?> items = (Collection) value;
                    int itemSize = items.size();
                    json.append("[");
                    int itemIndex = 0;
                    Iterator<?> iterator = items.iterator();
                    while (iterator.hasNext()) {
                        itemIndex++;
                        Object item = iterator.next();
                        // Each Map item is turned into a JSON object through JSONObject's map
                        // constructor.
                        if (item instanceof Map) {
                            json.append(new JSONObject((Map) item).toString());
                        }
                        if (itemIndex < itemSize) {
                            json.append(",");
                        }
                    }
                    json.append("]");
                } else {
                    // Every other type falls back to its quoted String.valueOf text; a Boolean
                    // true becomes the string "true", and null becomes "null".
                    json.append(JSONObject.quote(String.valueOf(value)));
                }
                if (index < size) {
                    json.append(",");
                }
            }
            json.append("}");
        }
        return json.append("}").toString();
    }
}
