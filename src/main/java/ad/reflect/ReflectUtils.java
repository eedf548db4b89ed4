/*
 * Reads a field by name from an object's runtime class via reflection, searching only the fields
 * declared on that class itself. It returns null when no field matches or when access fails.
 */
package ad.reflect;

import java.lang.reflect.Field;

public final class ReflectUtils {
    public static Object getFieldValue(String field, Object ad) {
        try {
            Field[] fields = ad.getClass().getDeclaredFields();
            for (Field f : fields) {
                if (f.getName().equals(field)) {
                    f.setAccessible(true);
                    return f.get(ad);
                }
            }
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return null;
    }
}
