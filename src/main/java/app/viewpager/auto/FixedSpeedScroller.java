/*
 * Scroller whose scrolls take the requested duration multiplied by scaleFactor.
 */
package app.viewpager.auto;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

public class FixedSpeedScroller extends Scroller{

    public double scaleFactor; //动画缩放（0.5倍，1倍，2倍...）

    public FixedSpeedScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
        // A factor of 1.0 leaves durations unchanged until someone changes the field.
        scaleFactor = 1.0d;
    }

    /**
     * The cast truncates, e.g. 250 ms at factor 0.5 gives 125 and at 2.5 gives 625.
     */
    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // Scale the received duration by the factor
        super.startScroll(startX, startY, dx, dy, (int)(duration * scaleFactor));
    }
}
