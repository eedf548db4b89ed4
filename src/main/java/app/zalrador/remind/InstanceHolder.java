/*
 * Holds a single shared instance in a public static field that callers create on demand.
 */
package app.zalrador.remind;

public class InstanceHolder {
    public static InstanceHolder instance;
}
