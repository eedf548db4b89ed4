/*
 * Holds a fixed table of ten integer resource identifiers in one shared array.
 */
package app.res.ids;

public final class ResourceIds {
    public static final int[] ids = new int[]{
            2130969430, 2130969431, 2130969432, 2130969433, 2130969524,
            2130969529, 2130969531, 2130969536, 2130969676, 2130969756
    };
}
