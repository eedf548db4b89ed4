/*
 * Click handler that only dismisses its TicketDialog; TicketDialog attaches it to the confirm
 * button, which leaves the activity running.
 */
package app.carservice.checkout.ui;

import android.view.View;

public final class DialogDismissListener implements View.OnClickListener {

    public final TicketDialog dialog;

    public DialogDismissListener(TicketDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View it) {
        dialog.dismiss();
    }
}
