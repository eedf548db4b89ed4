package app.carservice.share;

import app.pay.callback.PayListener;
import app.pay.channel.PayMethod;

/**
 * Pay listener whose subclasses override the outcome they need under these names: onSuccess is a
 * paid order, onFinish a needed account bind (onNeedBind), onResult the chosen channel.
 */
public abstract class AbstractShare implements PayListener {

    @Override
    public void onFinish() {
        onNeedBind();
    }

    @Override
    public void onResult(PayMethod payType) {
        onChannelSelected(payType);
        onPayMethodSelected(payType);
    }

    public void onSuccess() {
    }

    public void onNeedBind() {
    }

    public void onChannelSelected(PayMethod payMethod) {
    }

    public void onPayMethodSelected(PayMethod payMethod) {
    }
}
