/*
 * Click listener that dismisses the given SharePresenter's sharer, whatever view was clicked.
 */
package app.violation.car2;

import android.view.View;

public final class DialogDismissClickListener implements View.OnClickListener {
    public final SharePresenter dialog;

    @Override
    public final void onClick(View view) {
        dialog.sharer.dismiss();
    }

    public DialogDismissClickListener(SharePresenter dialog) {
        super();
        this.dialog = dialog;
    }
}
