/*
 * Click handler for the close icon; it dismisses the dialog it was built with and does nothing
 * else.
 */
package app.operation.ad;

import android.view.View;

public class DismissClickListener implements View.OnClickListener {
    public final AdDialog dialog;

    public DismissClickListener(AdDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
