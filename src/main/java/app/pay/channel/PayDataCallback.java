/*
 * Handles the server reply to a payment-data request made for one channel. Failures and non-"1"
 * codes report error 2011, then either keep the flow with a toast when resetCaptcha returns true,
 * or reset the controller. A null channel means a direct wallet payment whose outcome is read from
 * the wallet field. Otherwise the payload is handed to the controller's PayRoute after PayState is
 * filled for the route and its result handler.
 */
package app.pay.channel;

import android.text.TextUtils;
import android.widget.Toast;

import app.pay.model.ToggleState;
import miremex.result.MireMexLog;
import miremex.result.WalletResult;

public class PayDataCallback implements retrofit2.Callback<String> {
    public final PayFlowController controller;
    public final PayMethod channel;
    
    public PayDataCallback(PayFlowController controller, PayMethod channel) {
        this.controller = controller;
        this.channel = channel;
    }
    
    @Override
    public void onFailure(retrofit2.Call<String> call, Throwable t) {
        // With no activity there is nothing to show a toast on, so the reply is dropped without
        // any callback.
        if (controller.activity == null) {
            return;
        }
        if (controller.payCallback != null) {
            controller.payCallback.onError(2011, PayErrorCode.GETPAYDATA.toString());
        }
        MireMexLog.error("支付订单获取失败");
        // When resetCaptcha returns true only a toast is shown and reset is not called, letting
        // the user submit again.
        if (controller.resetCaptcha()) {
            Toast.makeText(controller.activity, "网络异常，请检查网络后提交", Toast.LENGTH_SHORT).show();
        } else {
            controller.reset();
        }
    }
    
    @Override
    public void onResponse(retrofit2.Call<String> call, retrofit2.Response<String> response) {
        if (controller.activity == null) {
            return;
        }
        String body = response.body();
        if (body == null) {
            if (controller.payCallback != null) {
                controller.payCallback.onError(2011, PayErrorCode.GETPAYDATA.toString());
            }
            MireMexLog.error("支付订单获取失败");
            if (controller.resetCaptcha()) {
                Toast.makeText(controller.activity, "网络异常，请检查网络后提交", Toast.LENGTH_SHORT).show();
            } else {
                controller.reset();
            }
            return;
        }
        WalletResult result = new WalletResult(body);
        // Any code other than "1" is a server-side refusal; its message, when present, replaces
        // the generic text in the callback, the log and the toast.
        if (!TextUtils.equals("1", result.code)) {
            if (controller.payCallback != null) {
                if (TextUtils.isEmpty(result.message)) {
                    controller.payCallback.onError(2011, PayErrorCode.GETPAYDATA.toString());
                } else {
                    controller.payCallback.onError(2011, result.message);
                }
            }
            if (TextUtils.isEmpty(result.message)) {
                MireMexLog.error("支付订单获取失败");
            } else {
                MireMexLog.error(result.message);
            }
            if (controller.resetCaptcha()) {
                Toast.makeText(controller.activity, result.message, Toast.LENGTH_SHORT).show();
            } else {
                controller.reset();
            }
            return;
        }
        // 余额直接支付
        if (channel == null) {
            if (TextUtils.equals("success", result.wallet)) {
                controller.payCallback.onSuccess();
                org.greenrobot.eventbus.EventBus.getDefault().post(new ToggleState(true));
                MireMexLog.error("余额直接支付成功");
            } else if (TextUtils.isEmpty(result.message)) {
                controller.payCallback.onError(2016, PayErrorCode.WALLETFAIL.toString());
                MireMexLog.error("余额直接支付失败");
            } else {
                controller.payCallback.onError(2016, result.message);
                MireMexLog.error(result.message);
            }
            controller.reset();
            return;
        }
        if (!TextUtils.isEmpty(result.appId)) {
            // Kept in PayState only when present, so an earlier value survives a reply without
            // one.
            PayState.appId = result.appId;
        }
        PayRoute payRoute = controller.channel;
        if (payRoute != null) {
            // YwtWebPay and HuafeiPayRoute take their payload from the data field; every other
            // route takes orderParam.
            if (!(payRoute instanceof YwtWebPay) && !(payRoute instanceof HuafeiPayRoute)) {
                String payInfo = result.orderParam;
                if (TextUtils.isEmpty(payInfo)) {
                    if (controller.payCallback != null) {
                        controller.payCallback.onError(2013, PayErrorCode.NOPAYPARAMS.toString());
                    }
                    MireMexLog.error("没有支付信息");
                } else {
                    // PayState must be filled before launch because routes and PayResultHandler
                    // read activity, order and callback from it rather than from the controller.
                    PayState.callback = controller.payCallback;
                    PayState.order = controller.orderInfo;
                    PayState.activity = controller.activity;
                    if (controller.channel != null) {
                        controller.channel.launch(payInfo);
                    }
                }
                // The controller is reset right after launching, so from here on the outcome
                // reaches the caller only through PayState.callback.
                controller.reset();
                return;
            }
            String data = result.data;
            if (data != null) {
                PayState.callback = controller.payCallback;
                PayState.order = controller.orderInfo;
                PayState.activity = controller.activity;
                payRoute.launch(data);
            } else {
                if (controller.payCallback != null) {
                    controller.payCallback.onError(2013, PayErrorCode.NOPAYPARAMS.toString());
                }
                MireMexLog.error("没有支付信息");
            }
            controller.reset();
        }
    }
}
