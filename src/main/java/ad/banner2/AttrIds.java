/*
 * Holds one static array of nine attribute resource ids in fixed order.
 */
package ad.banner2;

public final class AttrIds {
   public static final int[] attrIds = new int[]{16843037, 2130969507, 2130969509, 2130969511, 2130969513, 2130969515, 2130969517, 2130969519, 2130969521};
}
