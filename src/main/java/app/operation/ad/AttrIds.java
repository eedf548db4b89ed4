/*
 * A fixed table of seven integer values, exposed as a public static array.
 */
package app.operation.ad;

public final class AttrIds {
    public static final int[] attrs = {0x7f04013f, 0x7f040140, 0x7f040141, 0x7f040142,
            0x7f040143, 0x7f040144, 0x7f040145};
}
