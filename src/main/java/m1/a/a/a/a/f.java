/*
 * Holds a fixed table of eight int constants and nothing else.
 */
package m1.a.a.a.a;

public final class f {


    public static final int[] a = {
            2130969480,
            2130969481,
            2130969482,
            2130969483,
            2130969484,
            2130969485,
            2130969486,
            2130969487,
    };

}
