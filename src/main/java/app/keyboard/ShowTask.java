/*
 * Runnable that calls onShow on the host's listener with the host itself, so the call can be
 * posted to run later.
 */
package app.keyboard;

/**
 * KeyboardHost 的显示任务类
 */
public class ShowTask implements Runnable {
    public final KeyboardHost host;

    public ShowTask(KeyboardHost host) {
        this.host = host;
    }

    @Override
    public void run() {
        host.listener.onShow(host);
    }
}
