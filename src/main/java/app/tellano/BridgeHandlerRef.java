/*
 * Holds one KeyboardStartHandler, which stores a new instance in both the bridge and
 * PBKeyboardActivity.
 */
package app.tellano;

public class BridgeHandlerRef {
  public final KeyboardStartHandler handler;

  public BridgeHandlerRef(KeyboardStartHandler handler) {
      super();
      this.handler = handler;
  }
}
