/*
 * Holds the settings shared by a chain of items: four paddings, an orientation and a justify value
 * that each hold 0 or 1 through their setters, a non-negative weight, gravity and an auto-measure
 * flag.
 */
package app.indicator.layout;

import android.view.Gravity;

@SuppressWarnings({"WeakerAccess", "unused"})
public class ChainConfig {

    public int startPadding;
    public int endPadding;
    public int topPadding;
    public int bottomPadding;

    public int orientation = 0;
    public boolean reversed = false;
    public float weight = 0;
    public int gravity = Gravity.TOP | Gravity.LEFT;
    public int justify = 0;

    public boolean autoMeasure;

    // Leaves orientation, justify, weight and gravity at 0, reversed false and autoMeasure true;
    // the gravity of 0 replaces the field's top-left initializer.
    public ChainConfig() {
        setOrientation(0);
        reversed = false;
        setWeight(0);
        gravity = 0;
        setJustify(0);
        autoMeasure = true;
    }

    public void setJustify(int justify) {
        // Every value except 1 is stored as 0, so both 2 and -1 store 0.
        this.justify = justify != 1 ? 0 : justify;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation != 1 ? 0 : orientation;
    }

    public void setWeight(float weight) {
        // A negative weight is clamped: -1.5 stores 0, while 2.5 is kept.
        this.weight = Math.max(0, weight);
    }
}
