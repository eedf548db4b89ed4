/*
 * Collects items into one line: each added item grows mainSize and raises crossSize to the largest
 * cross extent seen.
 */
package app.indicator.layout;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unused", "WeakerAccess"})
public class ChainLayout {

    public int mainSize;
    public int crossSize;
    public final List<ChainItem> items = new ArrayList<>();
    public final ChainConfig config;
    public int lineStart;
    public int lineEnd;

    public void addItem(int index, ChainItem wrapper) {
        items.add(index, wrapper);

        // With orientation 0, a width of 40 and margins of 4 and 4 add 48.
        this.mainSize += wrapper.getMainSize() + wrapper.getMainMargin();
        // The cross extent reads the item's own config, so with orientation 0 it is the height
        // plus the top and bottom margins.
        this.crossSize = Math.max(this.crossSize, (wrapper.config.orientation == 0 ?
                wrapper.height : wrapper.width) + wrapper.getCrossMargin());
    }

    public ChainLayout(ChainConfig config) {
        this.config = config;
        lineStart = 0;
        lineEnd = 0;
    }
}
