/*
 * Handles a tap on the ad image. A non-empty linkUrl goes to DeepLinkHandler; otherwise the
 * dialog's openCallback receives deepLink and adId. The dialog is dismissed in either case.
 */
package app.operation.ad;

import android.view.View;

public class AdClickListener implements View.OnClickListener {
    public final AdDialog dialog;

    public AdClickListener(AdDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        String linkUrl = this.dialog.linkUrl;
        if (linkUrl != null && !linkUrl.isEmpty()) {
            DeepLinkHandler.open(dialog.context, dialog.linkUrl);
        } else {
            // With no callback set and no linkUrl, the tap only closes the dialog.
            UrlOpenListener openCallback = dialog.openCallback;
            if (openCallback != null) {
                openCallback.openUrl2(dialog.context, dialog.deepLink, dialog.adId);
            }
        }
        dialog.dismiss();
    }
}
