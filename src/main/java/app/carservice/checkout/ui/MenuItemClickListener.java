/*
 * Forwards a click on a custom view to the toolbar's menu by item id, so the item runs through the
 * menu's normal action handling with no extra flags.
 */
package app.carservice.checkout.ui;

import android.view.MenuItem;
import android.view.View;

import com.dratetia.libraries.clui.toolbar.ClToolbar;

public class MenuItemClickListener implements View.OnClickListener{
    public final ClToolbar toolbar;
    public final MenuItem menuItem;
    public MenuItemClickListener(ClToolbar toolbar, MenuItem menuItem){
        this.toolbar = toolbar;
        this.menuItem = menuItem;
    }

    @Override
    public void onClick(View v) {
        toolbar.getMenu().performIdentifierAction(menuItem.getItemId(), 0);
    }
}
