/*
 * Reads an object's field by name through reflection, searching only fields declared on its
 * runtime class, so inherited fields are never found.
 */
package ad.reflect2;

import java.lang.reflect.Field;

import kotlin.jvm.internal.Intrinsics;

public final class FieldReflector {

    public static final Object getFieldValue(String name, Object ad) {
        boolean objectsEqual = false;
        try {
            Field[] declaredFields = ad.getClass().getDeclaredFields();
            for (Field field : declaredFields) {
                objectsEqual = Intrinsics.areEqual(field.getName(), name);
                if (objectsEqual) {
                    field.setAccessible(true);
                    return field.get(ad);
                }
            }
            // Null here, or after a caught IllegalAccessException, looks the same as a field whose
            // value is null.
            return null;
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            return null;
        }
    }
}
