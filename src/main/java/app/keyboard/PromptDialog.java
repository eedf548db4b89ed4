package app.keyboard;

import android.content.Context;

/** A one-button notice of the wallet pages. */
public class PromptDialog extends ConfirmDialog {

    public PromptDialog(Context context) {
        super(context);
        useSingleButton();
    }
}
