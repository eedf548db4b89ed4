/*
 * Runnable posted by AdDialog with a delay. It starts the icon request for the dialog's adId,
 * keeps the Call on the dialog and routes the response to IconCallback.
 */
package app.operation.ad;

import app.converter.ServiceLocator;

public class IconFetchTask implements Runnable {
    public final AdDialog dialog;

    public IconFetchTask(AdDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        dialog.iconCall = ServiceLocator.getService(EntranceIconService.class)
                .fetchIcon(dialog.adId);
        dialog.iconCall.enqueue(new IconCallback(dialog));
    }
}
