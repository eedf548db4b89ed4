/*
 * Login callback that holds a view. After a successful login it opens the withdraw screen using
 * that view's context, and a cancelled login does nothing.
 */
package app.violation.guardian;

import android.content.Context;
import android.view.View;

import com.dratetia.rentaria.activity.withdraw.WithDrawActivity;

import app.violation.car2.LoginManager;

public final class WithdrawNavigator implements LoginManager.LoginCallback {
    public final View $view;

    public WithdrawNavigator(View view) {
        this.$view = view;
    }

    @Override
    public void onLoginCancel() {
    }

    @Override
    public void onLoginSuccess() {
        View view = this.$view;
        Context context = view.getContext();
        WithDrawActivity.start(context);
    }
}
