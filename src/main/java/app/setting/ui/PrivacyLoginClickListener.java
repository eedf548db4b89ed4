package app.setting.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import app.router.CourierRouter;
import app.base.support.router.request.RouteRequestBuilder;
import com.dratetia.rentaria.activity.setting.DeleteAccountActivity;
import com.dratetia.rentaria.activity.setting.PrivacyActivity;
import app.account.LoginChecker;

public final class PrivacyLoginClickListener implements View.OnClickListener {
    public final PrivacyActivity activity;

    public PrivacyLoginClickListener(PrivacyActivity privacyActivity) {
        this.activity = privacyActivity;
    }

    /**
     * Opens DeleteAccountActivity when logged in; otherwise routes to the main module's login
     * target.
     */
    @Override
    public final void onClick(View view) {
        final PrivacyActivity privacyActivity = this.activity;
        // Opens the delete-account page; run directly when logged in
        final class LoginRedirectAction extends o1.x.c.k implements o1.x.b.a {
            @Override
            public Object invoke() {
                // Uses the outer listener's activity, the same one checked for login.
                Context context = PrivacyLoginClickListener.this.activity;
                o1.x.c.j.e(context, "context");
                context.startActivity(new Intent(context, DeleteAccountActivity.class));
                return o1.p.a;
            }

            public LoginRedirectAction() {
                super(0);
            }
        }
        o1.x.b.a<o1.p> loginSuccess = new LoginRedirectAction();
        o1.x.c.j.e(privacyActivity, "context");
        o1.x.c.j.e(loginSuccess, "loginSuccess");
        // loginSuccess runs only on this branch. It is not handed to the router, so this listener
        // does not open the delete page after a login.
        if (LoginChecker.isLoggedIn(privacyActivity)) {
            o1.p payload = loginSuccess.invoke();
            return;
        }
        CourierRouter instance = CourierRouter.instance;
        RouteRequestBuilder builder = new RouteRequestBuilder();
        builder.module = "main";
        builder.target = "login";
        instance.open(privacyActivity, builder.build());
    }
}
