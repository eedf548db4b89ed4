/*
 * Kotlin no-argument function object that opens PassiveLoginActivity with the listener's activity
 * and bundle, then finishes the given context if it is an Activity. PassiveLoginClickListener
 * hands it to LoginHelper.showProtocolDialog.
 */
package login.ui;

import android.app.Activity;
import android.content.Context;

import com.dratetia.libraries.login.PassiveLoginActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class PassiveLoginCallback extends Lambda implements Function0 {

    public PassiveLoginCallback(Context context, PassiveLoginClickListener listener) {
        super(0);
        this.context = context;
        this.listener = listener;
    }

    @Override
    public Object invoke() {
        // The listener's public fields are read when invoke runs, so changes made to them after
        // the click still apply.
        PassiveLoginActivity.start(this.listener.activity, this.listener.bundle);
        Context current = this.context;
        Activity activity = (Activity) (current instanceof Activity ? current : null);
        if (activity != null) {
            activity.finish();
        }

        return Unit.INSTANCE;
    }

    public final Context context;
    public final PassiveLoginClickListener listener;
}
