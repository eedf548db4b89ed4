/*
 * Connects a check dialog listener to its SubtotalPayClickListener host by storing that reference.
 */
package app.carservice.topup;

import app.carservice.ui.CheckDialog;

public final class TopUpDelegate implements CheckDialog.CheckDialogListener {

    public final SubtotalPayClickListener host;

    public TopUpDelegate(SubtotalPayClickListener host) {
        this.host = host;
    }

}
