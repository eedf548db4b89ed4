/*
 * Runnable that closes a CustomerServiceButton's dialog only if it is still showing, so a run
 * after the dialog has already closed does nothing.
 */
package app.carservice.checkout.ui;

import com.dratetia.module.carservice.widget.CustomerServiceButton;

public class ServiceButtonDismissTask implements Runnable {

    public final CustomerServiceButton button;

    @Override
    public void run() {
        if (button.dialog.isShowing()) {
            button.dialog.dismiss();
        }
    }

    public ServiceButtonDismissTask(CustomerServiceButton button) {
        this.button = button;
    }
}
