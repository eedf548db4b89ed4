/*
 * Receives payment outcomes, including the chosen PayMethod and errors as a numeric code plus
 * text.
 */
package app.pay.callback;

import app.pay.channel.PayMethod;

/**
 * 支付接口回调
 */
public interface PayListener {

    void onSuccess();

    void onFinish();

    void onResult(PayMethod payType);

    void onCancel();

    void onError(int errcode, String errinfo);
}
