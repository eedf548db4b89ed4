/*
 * Dialog click listener that ignores the dialog and the button and just runs its callback, which
 * LoginHelper uses as the privacy dialog's cancel listener.
 */
package app.login.captcha;

import android.content.DialogInterface;

import kotlin.jvm.functions.Function0;

public final class CancelClickListener implements DialogInterface.OnClickListener {

    public final Function0 callback;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        callback.invoke();
    }

    public CancelClickListener(Function0 callback) {
        super();
        this.callback = callback;
    }
}
