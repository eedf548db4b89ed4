/*
 * Click handler that closes the given dialog through ShareDialogs.dismissIfShowing. The cancel
 * buttons of the coupon dialogs use it.
 */
package app.carservice.ui;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

public final class   DialogDismissListener implements View.OnClickListener {
    public final Activity activity;
    public final Dialog dialog;

    public DialogDismissListener(Activity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        ShareDialogs.dismissIfShowing(dialog);
    }
}
