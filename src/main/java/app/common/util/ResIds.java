/*
 * Exposes one resource id in a public static int array filled when the class loads.
 */
package app.common.util;

public final class ResIds {
  public static final int[] ids;
  static {
    ids = new int[] {
        2130968886,
    };
  }
}
