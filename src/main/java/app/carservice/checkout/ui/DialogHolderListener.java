/*
 * ShareSheet listener that only keeps a reference to its DialogHost; it declares no methods.
 */
package app.carservice.checkout.ui;

import app.carservice.ui.ShareSheet;

public class DialogHolderListener implements ShareSheet.SheetListener {

    public final DialogHost host;

    public DialogHolderListener(DialogHost host) {
        this.host = host;
    }
}
