/*
 * Bridges web-page and captcha dialog events back into PayFlowController for one payment channel.
 * A loaded URL triggers the payment request, and attaching or retrying sends a verification code
 * with different flags. Closing cancels the flow and resets it.
 */
package app.pay.channel;

import android.view.View;

import app.pay.callback.PayWebListener;

public class CheckoutListener implements PayWebListener {
    public final PayFlowController controller;
    public final PayMethod channel;
    
    public CheckoutListener(PayFlowController controller, PayMethod channel) {
        this.controller = controller;
        this.channel = channel;
    }
    
    @Override
    public void onUrlLoaded(String url) {
        controller.requestPayment(channel, controller.retIdx, url);
    }
    
    @Override
    public void attachView(View view) {
        PayFlowController.sendVerifyCode(controller, channel, "1");
        // The countdown starts only if a captcha dialog already exists; the code is sent either
        // way.
        if (controller.captchaDialog != null) {
            controller.captchaDialog.startCountdown();
        }
    }
    
    @Override
    public void onRetry() {
        PayFlowController.sendVerifyCode(controller, channel, "2");
    }
    
    @Override
    public void onClose() {
        if (controller.payCallback != null) {
            controller.payCallback.onCancel();
        }
        controller.reset();
    }
}
