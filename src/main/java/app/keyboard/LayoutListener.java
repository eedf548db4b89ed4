/*
 * One-shot global layout callback: on the next layout pass it has the host adjust its layout, then
 * unregisters itself so it does not run again.
 */
package app.keyboard;

import android.view.ViewTreeObserver;

/**
 * KeyboardHost 对 OnGlobalLayout 的监听类
 */
public class LayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final KeyboardHost host;

    public LayoutListener(KeyboardHost host) {
        this.host = host;
    }

    @Override
    public void onGlobalLayout() {
        host.adjustLayout();
        host.getViewTreeObserver().removeGlobalOnLayoutListener(this);
    }
}
