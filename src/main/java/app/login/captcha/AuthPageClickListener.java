/*
 * Click handler that forwards the click to a caller-supplied callback and then quits the one-click
 * authorization activity, with both calls using the clicked view's context.
 */
package app.login.captcha;

import android.content.Context;
import android.view.View;

import com.cmic.sso.sdk.auth.AuthnHelper;
import com.cmic.sso.sdk.utils.rglistener.CustomInterface;

public final class AuthPageClickListener implements View.OnClickListener {
    public final Context context;
    public final com.cmic.sso.sdk.utils.rglistener.CustomInterface authCallback;

    public AuthPageClickListener(int type, Context context,
                          CustomInterface authCallback) {
        this.context = context;
        this.authCallback = authCallback;
    }

    @Override
    public final void onClick(View it) {
        // The callback runs first, before the authorization activity is asked to quit.
        authCallback.onClick(it.getContext());
        AuthnHelper.getInstance(it.getContext()).quitAuthActivity();
    }
}
