/*
 * Empty final class with no fields or methods, so it carries no state.
 */
package app.action;

public final class Marker2 {
}
