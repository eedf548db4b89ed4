package app.keyboard;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * A page root that tells its listener when the soft keyboard takes (or gives back) part of its
 * height.
 */
public class KeyboardHost extends LinearLayout {

    public interface Listener {
        void onShow(KeyboardHost host);

        void onHide(KeyboardHost host);
    }

    public Listener listener;

    public KeyboardHost(Context context, AttributeSet attrs) {
        super(context, attrs);
        getViewTreeObserver().addOnGlobalLayoutListener(new LayoutListener(this));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (listener != null && oldh != 0 && h != oldh) {
            post(h < oldh ? new ShowTask(this) : new HideTask(this));
        }
    }

    /** Lays the page out again once the keyboard has settled. */
    public void adjustLayout() {
        post(new RequestLayoutTask(this));
    }
}
