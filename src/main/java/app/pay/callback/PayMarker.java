/*
 * Callback for a payment method choice, with a flag for phone verification.
 */
package app.pay.callback;

/**
 * Description - 支付标记接口
 */
public interface PayMarker {

    void onClick(app.pay.channel.PayMethod channelName, boolean verifyPhone);

}
