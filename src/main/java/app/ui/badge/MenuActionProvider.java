/*
 * Base action provider that builds each menu item's action view as a FrameLayout carrying the
 * appcompat action button style, then hands it to the subclass's populateActionView to fill. The
 * no-argument creation path returns null, so views come only from the MenuItem overload.
 */
package app.ui.badge;

import android.content.Context;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.core.view.ActionProvider;

import androidx.appcompat.R;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class MenuActionProvider extends ActionProvider {

    @Nullable
    public ViewGroup actionContainer;

    public MenuActionProvider(@NotNull Context context) {
        super(context);
    }

    public abstract void populateActionView(@NotNull MenuItem item, @NotNull ViewGroup container);

    @Override
    @Nullable
    public final View onCreateActionView(@NotNull MenuItem menuItem) {
        FrameLayout actionMenuItemFrameLayout = new FrameLayout(getContext(), null, R.attr.actionButtonStyle);
        populateActionView(menuItem, actionMenuItemFrameLayout);
        // Assigned after population, so while populateActionView runs this still holds the
        // previous frame, or null.
        actionContainer = actionMenuItemFrameLayout;
        return actionMenuItemFrameLayout;
    }

    @Override
    @Nullable
    public final View onCreateActionView() {
        // 视图由带 MenuItem 参数的重载创建
        return null;
    }
}
