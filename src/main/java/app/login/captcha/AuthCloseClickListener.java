/*
 * Click handler that quits the one-click authorization activity, using the context captured at
 * construction instead of the clicked view's context.
 */
package app.login.captcha;

import android.content.Context;
import android.view.View;

import com.cmic.sso.sdk.auth.AuthnHelper;

public final class AuthCloseClickListener implements View.OnClickListener {

    public final Context context;

    public AuthCloseClickListener(Context context) {
        this.context = context;
    }

    @Override
    public final void onClick(View it) {
        AuthnHelper.getInstance(context).quitAuthActivity();
    }
}
