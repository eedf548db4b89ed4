/*
 * Mutable holder for a single string value, null until set.
 */
package app.web.bridge;

public class BridgeMessage {
    public String value;
}
