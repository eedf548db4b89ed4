package app.withdraw;

import android.graphics.drawable.Drawable;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.dratetia.rentaria.activity.withdraw.WithDrawActivity;
import com.dratetia.rentaria.widget.ClToolBar;

/**
 * Past the threshold the toolbar turns white with dark title, menu and back icon; above it the
 * toolbar is clear with white ones.
 */
public final class ToolbarScrollListener implements NestedScrollView.OnScrollChangeListener {
    public final WithDrawActivity activity;
    public final int threshold;
    public final ClToolBar toolbar;
    public final Drawable whiteDrawable;
    public final int darkText;
    public final TextView menu;
    public final Drawable darkBackDrawable;
    public final Drawable clearDrawable;
    public final int whiteText;
    public final Drawable whiteBackDrawable;

    public ToolbarScrollListener(WithDrawActivity activity, int threshold, ClToolBar toolbar, Drawable whiteDrawable, int darkText, TextView menu, Drawable darkBackDrawable, Drawable clearDrawable, int whiteText, Drawable whiteBackDrawable) {
        this.activity = activity;
        this.threshold = threshold;
        this.toolbar = toolbar;
        this.whiteDrawable = whiteDrawable;
        this.darkText = darkText;
        this.menu = menu;
        this.darkBackDrawable = darkBackDrawable;
        this.clearDrawable = clearDrawable;
        this.whiteText = whiteText;
        this.whiteBackDrawable = whiteBackDrawable;
    }

    @Override
    public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        boolean past = scrollY > this.threshold;
        this.toolbar.setToolBarBackgroundDrawable(past ? this.whiteDrawable : this.clearDrawable);
        this.toolbar.setTitleTextColor(past ? this.darkText : this.whiteText);
        this.menu.setTextColor(past ? this.darkText : this.whiteText);
        this.toolbar.setToolBarNavigatorIconDrawable(past ? this.darkBackDrawable : this.whiteBackDrawable);
    }
}
