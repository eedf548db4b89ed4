/*
 * Empty class with no members or behavior.
 */
package js.bridge;

public class Placeholder {
}
