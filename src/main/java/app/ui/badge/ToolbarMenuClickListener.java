/*
 * Forwards a click on a view to the toolbar menu's performIdentifierAction for the stored item's
 * id, with flags 0, so the menu handles it like a selection of that item.
 */
package app.ui.badge;

import android.view.MenuItem;
import android.view.View;

import com.dratetia.libraries.clui.toolbar.ClToolbar;

public final class ToolbarMenuClickListener implements View.OnClickListener {
    public final ClToolbar toolbar;
    public final MenuItem item;

    public ToolbarMenuClickListener(ClToolbar clToolbar, MenuItem menuItem) {
        this.toolbar = clToolbar;
        this.item = menuItem;
    }

    @Override
    public final void onClick(View view) {
        this.toolbar.getMenu().performIdentifierAction(this.item.getItemId(), 0);
    }
}
