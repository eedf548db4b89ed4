/*
 * Runnable that calls onHide on the host's listener with the host itself, so the call can be
 * posted to run later.
 */
package app.keyboard;

/**
 * KeyboardHost 的隐藏任务类
 */
public class HideTask implements Runnable {
    public final KeyboardHost host;

    public HideTask(KeyboardHost host) {
        this.host = host;
    }

    @Override
    public void run() {
        host.listener.onHide(host);
    }
}
