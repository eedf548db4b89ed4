/*
 * Holds one shared array of eight attribute resource ids as a public mutable static field.
 */
package app.login;

public final class AttrIds {

    // attribute resource ids
    public static final int[] attrIds = new int[]{
            2130968876,
            2130968877,
            2130968878,
            2130968879,
            2130968880,
            2130968881,
            2130968882,
            2130968883,
    };

}
