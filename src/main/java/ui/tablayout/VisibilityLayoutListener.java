package ui.tablayout;

import android.view.View;

import com.dratetia.libraries.clui.tab.CLTabLayout;

/**
 * Reads the visibility of the observed view on every layout change.
 */
public class VisibilityLayoutListener implements View.OnLayoutChangeListener {

    public final View view;

    /**
     * The tab view argument is not stored; only the observed view is kept.
     */
    public VisibilityLayoutListener(CLTabLayout.TabView onChangeListener, View view) {
        this.view = view;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        view.getVisibility();
    }

}
