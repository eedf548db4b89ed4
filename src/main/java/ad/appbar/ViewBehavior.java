/*
 * Base for objects that show, hide, query and release a target view, holding that view and a
 * ScrollListener fixed at construction for subclasses to use.
 */
package ad.appbar;

import android.view.View;

import org.jetbrains.annotations.NotNull;

public abstract class ViewBehavior {

    @NotNull
    public final View view;
    @NotNull
    public final ScrollListener listener;

    public abstract void show();

    public abstract boolean isShown();

    public abstract void hide();

    public abstract void release();

    public ViewBehavior(@NotNull View target, @NotNull ScrollListener listener) {
        this.view = target;
        this.listener = listener;
    }
}
