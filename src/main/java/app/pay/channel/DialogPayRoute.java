/*
 * Launches a payment by showing a PayWebDialog for the given payment string. The dialog reads the
 * order from PayState and reports outcomes through its PayResultHandler.
 */
package app.pay.channel;

import android.text.TextUtils;

import miremex.ui.PayWebDialog;

public class DialogPayRoute extends PayRoute {
    public PayResultHandler resultHandler;
    
    public DialogPayRoute() {
        resultHandler = new PayResultHandler();
    }
    
    @Override
    public void launch(String payInfo) {
        if (TextUtils.isEmpty(payInfo)) {
            return;
        }
        new PayWebDialog(PayState.activity, payInfo, resultHandler, PayState.order).show();
    }
}
