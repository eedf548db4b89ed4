package app.base.util.view;

import android.view.View;

/** Dims a view (a pay way that can't be chosen) or shows it fully. */
public final class ViewAlphaUtil {
    private ViewAlphaUtil() {
    }

    public static void setAlpha(View view, float alpha) {
        view.setAlpha(alpha);
    }
}
