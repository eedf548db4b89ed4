/*
 * Maps each font-size level to a style resource through the enum, and keeps a fixed array of
 * attribute ids as literal integers.
 */
package app.common.widget.ui.text.font;

import com.dratetia.rentaria.R;

/**
 * @name FontSizeHelper
 */

public class FontSizeHelper {

    public enum FontSize {
                          MIN(R.style.ClFontMin, "极小"), SMALL(R.style.ClFontSmall, "小"), MEDIUM(R.style.ClFontMedium, "中"), LARGE(
                                R.style.ClFontLarge, "大"), MAXIMUM(R.style.ClFontXLarge, "极大");


        public int styleRes;

        /**
         * The display label is accepted but never stored, so styleRes is the only value each
         * constant keeps.
         */
        FontSize(int styleRes, String name) {
            this.styleRes = styleRes;
        }
    }

    public static int[] fontAttrs = new int[] {
                                                2130969813,
                                                2130968975,
                                                2130969800,
                                                2130968685
    };

}
