/*
 * Posted 150 ms after showKeyboard. It resizes the scroll view once the popup is showing and the
 * window has focus; otherwise it schedules one more attempt 150 ms later.
 */
package app.keyboard;

import android.os.Handler;

public class RetryShowTask implements Runnable {

    public final SafeKeyboardHelper owner;

    public RetryShowTask(SafeKeyboardHelper owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (null != owner.keyboard && owner.keyboard.isShowing()
                && owner.scrollView.hasWindowFocus()) {
            SafeKeyboardHelper.resizeScroll(owner);
        } else {
            new Handler().postDelayed(new DelayedShowTask(this), 150);
        }
    }
}
