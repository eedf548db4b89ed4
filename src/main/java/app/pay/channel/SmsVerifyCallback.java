/*
 * Handles the reply to a resent verification code in the step payment flow, mapping the server's
 * code to a next step on the shared PayFlowController. It reads and writes the controller's fields
 * directly and does nothing once reset has cleared the controller's activity.
 */
package app.pay.channel;

import android.text.TextUtils;
import android.widget.Toast;

import miremex.result.MireMexLog;
import miremex.result.PhoneRechargeResult;


/**
 * 分步支付, 短信验证回调
 */
public class SmsVerifyCallback implements retrofit2.Callback<String> {

    public final PayFlowController controller;
    public final PayMethod channel;
    /**
     * Holds the type passed to sendVerifyCode; "1" selects the SMS-sent message and any other
     * value the voice-call message.
     */
    public final String phone;

    public SmsVerifyCallback(PayFlowController controller, PayMethod channel, String phone) {
        this.controller = controller;
        this.channel = channel;
        this.phone = phone;
    }

    @Override
    public void onResponse(retrofit2.Call<String> call, retrofit2.Response<String> response) {
        if (controller.activity == null) {
            return;
        }

        String data = response.body();

        if (!TextUtils.isEmpty(data)) {
            PhoneRechargeResult phoneRechargeResult = new PhoneRechargeResult(data);
            // Codes are checked one after another without else; each compares with a different
            // string, so at most one branch runs. 2631 continues to the payNew request and 2630
            // finishes and resets.
            if (TextUtils.equals(phoneRechargeResult.code, "2631")) {
                // 支付流程继续
                controller.requestPayment(channel, null, null);
            }
            if (TextUtils.equals(phoneRechargeResult.code, "9")) {
                Toast.makeText(controller.activity, "请求过于频繁，请稍后再试", Toast.LENGTH_SHORT).show();
            }
            if (TextUtils.equals(phoneRechargeResult.code, "2630")) {
                if (controller.payCallback != null) {
                    controller.payCallback.onFinish();
                }
                controller.reset();
            }
            if (TextUtils.equals(phoneRechargeResult.code, "10")) {
                Toast.makeText(controller.activity, "发送短信失败,请重新获取", Toast.LENGTH_SHORT).show();
            }
            if (TextUtils.equals(phoneRechargeResult.code, "20")) {
                Toast.makeText(controller.activity, "缓存短信失败,请重新获取", Toast.LENGTH_SHORT).show();
            }
            // Unlike the first send, code 1 here only refreshes retIdx and phoneNumber and leaves
            // the open captcha dialog as it is.
            if (TextUtils.equals(phoneRechargeResult.code, "1")) {
                Toast.makeText(controller.activity,
                        TextUtils.equals("1", phone) ? "短信已发送" : "语音验证码已发送，请留意来电",
                        Toast.LENGTH_SHORT).show();
                controller.retIdx = phoneRechargeResult.retIdx;
                controller.phoneNumber = phoneRechargeResult.mobile;
            }
        } else {
            // An empty body counts as failed user verification; the listener is not notified.
            Toast.makeText(controller.activity, "用户信息校验失败，请检查您的网络连接！", Toast.LENGTH_SHORT).show();
            MireMexLog.error("用户信息校验失败");
        }
    }

    @Override
    public void onFailure(retrofit2.Call<String> call, Throwable t) {
        if (controller.activity == null) {
            return;
        }
        // A network failure only shows a toast and logs, so the flow stays open.
        Toast.makeText(controller.activity, "请检查您的网络连接，或稍后再试！", Toast.LENGTH_SHORT).show();
        MireMexLog.error("用户信息校验失败");
    }
}
