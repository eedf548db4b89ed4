/*
 * Handles the wallet toolbar menu: the item with id 1 opens WalletContainActivity with
 * enter_type_key set to enter_type_balance_detail, and other items do nothing.
 */
package app.setting.ui;

import android.content.Context;
import android.content.Intent;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import com.dratetia.rentaria.activity.setting.UserWalletActivity;
import com.dratetia.rentaria.activity.setting.WalletContainActivity;

public final class UserWalletMenuItemListener implements Toolbar.OnMenuItemClickListener {
    public final UserWalletActivity activity;

    public UserWalletMenuItemListener(UserWalletActivity userWalletActivity) {
        this.activity = userWalletActivity;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(menuItem, "item");
        if (menuItem.getItemId() == 1) {
            Context context = this.activity;
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, "context");
            Intent intent = new Intent(context, WalletContainActivity.class);
            intent.putExtra("enter_type_key", "enter_type_balance_detail");
            context.startActivity(intent);
        }
        // false is returned for every item, including the handled one, so the Toolbar is told the
        // click was not consumed.
        return false;
    }
}
