/*
 * A bare View subclass with only a context constructor, drawing nothing of its own; lint warnings
 * are suppressed on it.
 */
package ui.tablayout;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;

@SuppressLint({"RestrictedApi", "PrivateResource"})
public class TabIndicatorView extends View {

    public TabIndicatorView(Context context) {
        super(context);
    }
}
