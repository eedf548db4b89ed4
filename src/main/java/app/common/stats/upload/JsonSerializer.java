package app.common.stats.upload;

import org.json.JSONObject;

import java.util.Map;

/** Writes a request's fields as a JSON object. */
public class JsonSerializer {
    public String serialize(Map<String, ?> fields) {
        return new JSONObject(fields).toString();
    }
}
