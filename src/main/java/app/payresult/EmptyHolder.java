/*
 * An empty class with no fields or methods.
 */
package app.payresult;

public class EmptyHolder {
}
