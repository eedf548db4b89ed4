/*
 * Kotlin no-argument function object that reports a login cancel through LoginHelper and then
 * closes the context when it is an Activity.
 */
package login.ui;

import android.app.Activity;
import android.content.Context;

import app.login.LoginHelper;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class LoginFailureCallback extends Lambda implements Function0 {

    public LoginFailureCallback(Context context) {
        // Arity 0 matches Function0, whose invoke takes no arguments and returns Unit.
        super(0);
        this.context = context;
    }

    @Override
    public Object invoke() {
        LoginHelper.notifyLoginCancel();
        // For a non-Activity context the cancel is still reported, but nothing is finished.
        Activity activity = (Activity) (this.context instanceof Activity ? this.context : null);
        if (activity != null) {
            activity.finish();
        }

        return Unit.INSTANCE;
    }

    public final Context context;
}
