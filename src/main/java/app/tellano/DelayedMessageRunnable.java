/*
 * Blocks its thread for 400 ms, then sends empty message 0 to the bridge's messageHandler; an
 * interrupt skips the send.
 */
package app.tellano;

public class DelayedMessageRunnable implements Runnable {
  public final TellaNoBridge bridge;

  public DelayedMessageRunnable(TellaNoBridge bridge) {
      this.bridge = bridge;
  }

  @Override
  public void run() {
      try {
          Thread.sleep(400L);
          bridge.messageHandler.sendEmptyMessage(0);
      } catch (InterruptedException e) {
          e.printStackTrace();
      }
  }
}
