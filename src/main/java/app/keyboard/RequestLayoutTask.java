/*
 * Runnable that calls requestLayout on the host, so that a relayout can be posted to run later.
 */
package app.keyboard;

/**
 * KeyboardHost 的 requestLayout 任务类
 */
public class RequestLayoutTask implements Runnable {

    public final KeyboardHost host;

    public RequestLayoutTask(KeyboardHost host) {
        this.host = host;
    }

    @Override
    public void run() {
        host.requestLayout();
    }
}
