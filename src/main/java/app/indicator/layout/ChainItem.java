/*
 * Wraps one View with its measured size, margins, order, gravity, weight and line placement. It
 * answers size and margin queries along the main or cross axis, which the shared config's
 * orientation picks: 0 makes width and the left and right margins the main axis.
 */
package app.indicator.layout;

import android.view.View;

@SuppressWarnings({"unused", "WeakerAccess"})
public class ChainItem {

    public int leftMargin;
    public int rightMargin;
    public int topMargin;
    public int bottomMargin;

    public int order;
    public int gravity;
    public float weight;
    public final ChainConfig config;
    public boolean wrapBefore;

    public int lineStart;
    public int lineIndex;

    public final View view;
    public int width;
    public int height;

    // Orientation 0 gives width and any other value gives height.
    public int getMainSize() {
        return config.orientation == 0 ? width : height;
    }

    public int getMainMargin() {
        return config.orientation == 0 ? leftMargin + rightMargin : topMargin + bottomMargin;
    }

    // This is the reverse of getMainMargin: with orientation 0 it sums top and bottom, so margins
    // 3 and 5 give 8.
    public int getCrossMargin() {
        return config.orientation == 0 ? topMargin + bottomMargin : leftMargin + rightMargin;
    }

    public ChainItem(ChainConfig config, View view) {
        this.config = config;
        this.view = view;
    }
}
