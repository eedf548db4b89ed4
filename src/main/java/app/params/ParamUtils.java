package app.params;

import java.util.Map;

public final class ParamUtils {
    /** The value kept under key, or null. */
    public static Object getParam(Map source, String key) {
        return source == null ? null : source.get(key);
    }
}
