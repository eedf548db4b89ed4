/*
 * Runs 150 ms after RetryShowTask's check fails and tries the scroll resize a second and final
 * time; if the popup is still hidden or the window still lacks focus, it gives up without
 * rescheduling.
 */
package app.keyboard;

public class DelayedShowTask implements  Runnable {

    public final RetryShowTask retryTask;

    public DelayedShowTask(RetryShowTask retryTask) {
        this.retryTask = retryTask;
    }

    @Override
    public void run() {
        if (null != retryTask.owner.keyboard
                && retryTask.owner.keyboard.isShowing()
                && retryTask.owner.scrollView.hasWindowFocus()) {
            SafeKeyboardHelper.resizeScroll(retryTask.owner);
        }
    }
}
