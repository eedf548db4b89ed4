/*
 * A mutable pair of two public string fields with no behavior.
 */
package app.garage.series;

public class StringPair {
    public String first;
    public String second;
}
