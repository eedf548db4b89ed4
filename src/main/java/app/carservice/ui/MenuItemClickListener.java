package app.carservice.ui;

import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

/**
 * Sends a click on a menu item's action view to its menu, as if the item itself were tapped.
 */
public class MenuItemClickListener implements View.OnClickListener {
    public final Menu menu;
    public final MenuItem menuItem;

    public MenuItemClickListener(Menu menu, MenuItem menuItem) {
        this.menu = menu;
        this.menuItem = menuItem;
    }

    @Override
    public void onClick(View v) {
        menu.performIdentifierAction(menuItem.getItemId(), 0);
    }
}
