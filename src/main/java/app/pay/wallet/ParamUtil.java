package app.pay.wallet;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/** A wallet form field written as "name=value" ("" for an empty value). */
public final class ParamUtil {
    private ParamUtil() {
    }

    public static String format(String name, String value) {
        if (value == null || value.isEmpty()) {
            return "";
        }
        return name.isEmpty() ? value : name + "=" + value;
    }

    /** As format, with the value URL-encoded. */
    public static String encodeField(String name, String value) {
        try {
            return format(name, value == null ? null : URLEncoder.encode(value, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
