/*
 * Stateless click handler, shared through one static instance, that quits the authorization
 * activity reached from the clicked view's context.
 */
package app.login.captcha;

import android.view.View;

import com.cmic.sso.sdk.auth.AuthnHelper;

public final class AuthQuitClickListener implements View.OnClickListener {
    public static final AuthQuitClickListener instance = new AuthQuitClickListener();

    @Override
    public final void onClick(View it) {
        AuthnHelper.getInstance(it.getContext()).quitAuthActivity();
    }
}
