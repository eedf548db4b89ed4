/*
 * Three ascending int constant arrays; attrsCompact and attrsMinimal are ordered subsets of
 * attrsAll.
 */
package ad.core;

public final class StyleableIds {
    public static final int[] attrsAll = {2130968616, 2130968635, 2130969105, 2130969144, 2130969543};
    public static final int[] attrsCompact = {2130968616, 2130969105, 2130969144, 2130969543};
    public static final int[] attrsMinimal = {2130969144, 2130969543};
}
