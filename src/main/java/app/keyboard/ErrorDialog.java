package app.keyboard;

import android.content.Context;

/** A one-button notice of the wallet pages. */
public class ErrorDialog extends ConfirmDialog {

    public ErrorDialog(Context context) {
        super(context);
        useSingleButton();
    }
}
