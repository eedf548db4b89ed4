/*
 * Opens the delete-account page from the privacy screen, sending the user to the login route
 * instead when not logged in. The click builds a Function0 callback, checks
 * LoginChecker.isLoggedIn, and either invokes the callback at once or opens the main/login route
 * through CourierRouter.
 */
package app.setting.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import app.router.CourierRouter;
import app.router.RouteRequest;
import com.dratetia.rentaria.activity.setting.DeleteAccountActivity;
import com.dratetia.rentaria.activity.setting.PrivacyActivity;
import app.account.LoginChecker;

public final class PrivacyLoginClickListener implements View.OnClickListener {
    public final PrivacyActivity activity;

    public PrivacyLoginClickListener(PrivacyActivity privacyActivity) {
        this.activity = privacyActivity;
    }

    @Override
    public final void onClick(View view) {
        final PrivacyActivity privacyActivity = this.activity;
        // Opens the delete-account page; run directly when logged in
        final class LoginRedirectAction extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
            @Override
            public Object invoke() {
                // The callback reads the listener's activity as its context at the moment it is
                // invoked, not when it is built.
                Context context = PrivacyLoginClickListener.this.activity;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, "context");
                context.startActivity(new Intent(context, DeleteAccountActivity.class));
                return kotlin.Unit.INSTANCE;
            }

            public LoginRedirectAction() {
                super(0);
            }
        }
        kotlin.jvm.functions.Function0<kotlin.Unit> loginSuccess = new LoginRedirectAction();
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(privacyActivity, "context");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(loginSuccess, "loginSuccess");
        // Only the logged-in branch runs the callback; the router request built below is not given
        // it, so nothing in this method opens the delete-account page on the login path.
        if (LoginChecker.isLoggedIn(privacyActivity)) {
            kotlin.Unit payload = loginSuccess.invoke();
            return;
        }
        CourierRouter instance = CourierRouter.instance;
        RouteRequest.Builder builder = new RouteRequest.Builder();
        builder.module = "main";
        builder.target = "login";
        instance.open(privacyActivity, builder.build());
    }
}
