/*
 * A Scroller whose scrolls always last scrollDuration milliseconds: both startScroll overloads
 * pass that field in place of any duration they are given.
 */
package ad.util;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import org.jetbrains.annotations.NotNull;

public final class FixedDurationScroller extends Scroller {
    /**
     * This is zero until the caller sets it, and a zero duration makes the scroll end at once.
     */
    public int scrollDuration;

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        super.startScroll(startX, startY, dx, dy, this.scrollDuration);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        super.startScroll(startX, startY, dx, dy, this.scrollDuration);
    }

    public FixedDurationScroller(@NotNull Context context, @NotNull Interpolator interpolator) {
        super(context, interpolator);
    }
}
