package app.keyboard;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.TimerTask;

/** Takes the shown toast view away and shows the next one waiting. */
public class ToastDismissTask extends TimerTask {

    public final ToastWindow toast;

    public ToastDismissTask(ToastWindow toast) {
        this.toast = toast;
    }

    @Override
    public void run() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (ToastWindow.pendingViews.isEmpty()) {
                    return;
                }
                View shown = (View) ToastWindow.pendingViews.remove(0);
                if (shown.getParent() != null) {
                    toast.windowManager.removeView(shown);
                }
                ToastWindow.displayToast(toast);
            }
        });
    }
}
