/*
 * Click handler that dismisses the DialogHost's shareDialog, which must be assigned before a click
 * or the call throws.
 */
package app.carservice.checkout.ui;

import android.view.View;

public class DialogDismissClickListener implements View.OnClickListener {
    @Override
    public void onClick(View view) {
        this.host.shareDialog.dismiss();
    }

    public final DialogHost host;

    public DialogDismissClickListener(DialogHost host) {
        this.host = host;
    }
}
