/*
 * Abstract base that implements b with no members, leaving both of b's methods to subclasses.
 */
package m1.a.a.a.a;

public abstract class a implements b {
}
