/*
 * Enum of four constants: ALWAYS, UNKNOWN, MAYBE and NEVER.
 */
package n1.a.a;

public enum a {
    ALWAYS,
    UNKNOWN,
    MAYBE,
    NEVER

}
