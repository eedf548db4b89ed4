/*
 * Holds only a singleton instance and has no other members.
 */
package app.ixretia;

public final class AdStatisticHelper {
    public static final AdStatisticHelper INSTANCE = new AdStatisticHelper();

}
