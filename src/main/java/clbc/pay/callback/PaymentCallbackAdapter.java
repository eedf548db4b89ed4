/*
 * Implements PayListener with empty onFinish and onResult, so subclasses override only the
 * callbacks they need.
 */
package clbc.pay.callback;

import app.pay.callback.PayListener;
import app.pay.channel.PayMethod;

public  abstract  class   PaymentCallbackAdapter  implements PayListener {
    @Override
    public void onFinish() {

    }

    @Override
    public void onResult(PayMethod status) {
    }
}
