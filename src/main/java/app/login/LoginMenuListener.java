/*
 * On menu click, calls switchLoginMode on LoginActivity and returns true so the click counts as
 * handled.
 */
package app.login;

import android.view.MenuItem;

import com.dratetia.libraries.login.LoginActivity;

import kotlin.jvm.internal.Intrinsics;

public final class LoginMenuListener implements MenuItem.OnMenuItemClickListener {
    public final LoginActivity activity;

    public LoginMenuListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override public final boolean onMenuItemClick(MenuItem item) {
        LoginActivity activity = this.activity;
        // Throws if the framework passes a null item; the item is otherwise unused.
        Intrinsics.checkNotNullExpressionValue(item, "item");
        activity.switchLoginMode();
        return true;
    }
}
