/*
 * Scrolls the bridge's web view to the left edge at the bridge's scrollY, which is read when the
 * task runs, not when it is created.
 */
package app.tellano;

public class ScrollRunnable implements Runnable {
  public final TellaNoBridge bridge;

  public ScrollRunnable(TellaNoBridge bridge) {
      this.bridge = bridge;
  }

  @Override
  public void run() {
      bridge.webView.scrollTo(0, bridge.scrollY);
  }
}
