/*
 * Process-wide static state: KeyboardStartHandler fills it when a keyboard session starts, and
 * KeyboardActionListener reads the active flag.
 */
package app.cache2;

import java.util.HashMap;

public class CacheHolder {
    public static HashMap sessions = new HashMap();
    public static String sessionKey;
    public static Boolean active = Boolean.valueOf(false);
    public static HashMap cacheMap = new HashMap();


}
