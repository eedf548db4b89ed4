/*
 * Process-wide mutable debug flag; it stays false until some code sets it.
 */
package app.violation.car2;

public final class DebugFlags {
    public static boolean debugEnabled;
}
