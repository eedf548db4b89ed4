/*
 * Runnable that closes a CustomerServiceTextView's dialog if it is still showing; the isShowing
 * check makes a late run harmless once the dialog is already gone.
 */
package app.carservice.checkout.ui;

import com.dratetia.module.carservice.widget.CustomerServiceTextView;

public class ServiceTextDismissTask implements Runnable {

    public final CustomerServiceTextView textView;

    @Override
    public void run() {
        if (textView.dialog.isShowing()) {
            textView.dialog.dismiss();
        }
    }

    public ServiceTextDismissTask(CustomerServiceTextView textView) {
        this.textView = textView;
    }
}
