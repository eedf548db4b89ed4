/*
 * Handles the opt-out row and its checkbox. It sends the opt-out request for the dialog's adId
 * without waiting for the result, then closes the dialog at once.
 */
package app.operation.ad;

import android.view.View;

import app.converter.ServiceLocator;
import app.cache.EmptyCallback;

public class ReportClickListener implements View.OnClickListener {
    public final AdDialog dialog;

    public ReportClickListener(AdDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        ServiceLocator.getService(EntranceIconService.class)
                .isIconReported(dialog.adId)
                .enqueue(new EmptyCallback<>());
        dialog.dismiss();
    }
}
