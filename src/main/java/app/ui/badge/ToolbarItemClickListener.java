/*
 * Routes a click on a custom action view to the toolbar menu's performIdentifierAction for the
 * stored item's id, with no flags, so the menu runs that item's action.
 */
package app.ui.badge;

import android.view.MenuItem;
import android.view.View;

import com.dratetia.libraries.clui.toolbar.ClToolbar;

public final class ToolbarItemClickListener implements View.OnClickListener {
    public final ClToolbar toolbar;
    public final MenuItem item;

    public ToolbarItemClickListener(ClToolbar clToolbar, MenuItem menuItem) {
        this.toolbar = clToolbar;
        this.item = menuItem;
    }

    @Override
    public final void onClick(View v) {
        this.toolbar.getMenu().performIdentifierAction(this.item.getItemId(), 0);
    }
}
