/*
 * Exposes a fixed pair of int values through one static array.
 */
package calravik.picker;

public final class ThemeAttrIds {
    public static final int[] attrIds = {2130968910, 2130968911};
}
