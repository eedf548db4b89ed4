/*
 * Drives a payment from order checks to the server call that fetches channel payment data.
 * dispatchPay checks the activity and order, stores them with the listener in shared fields, then
 * either shows the pay-way dialog for the user to pick a channel or goes straight to a named
 * channel. Before paying, startChannel may route through a balance or SMS check, whose server
 * codes lead to requestPayment, a captcha dialog, a finish or an error. requestPayment then builds
 * the payNew request from the stored order and the builder. reset dismisses the dialogs and clears
 * the flow state, and the callbacks shown here ignore replies once activity is null.
 */
package app.pay.channel;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.dratetia.miremex.view.MireMexVerificationCodeInput;
import com.dratetia.rentaria.R;

import java.util.HashMap;
import java.util.Objects;

import app.converter.ServiceLocator;
import app.pay.PayUtils;
import app.pay.api.PayApi;
import app.pay.callback.PayListener;
import app.pay.callback.PayMarker;
import app.pay.discount.DiscountRequester;
import app.pay.discount.DiscountResponseHandler;
import app.util.AppUtils;
import miremex.result.MireMexLog;
import miremex.result.PaymentInfo;
import miremex.result.PhoneRechargeResult;
import miremex.ui.DiscountListener;
import miremex.ui.PayWayDialog;
import miremex.ui.VerificationCodeDialog;


public class PayFlowController {

    /**
     * Set by dispatchPay after its checks pass and cleared by reset; the async callbacks treat
     * null here as the flow having ended.
     */
    public Activity activity;
    /**
     * 0 for the recommended flow started by restartPay, 1 for the step flow started by startPay;
     * only 1 makes requestPayment show its own progress dialog.
     */
    public int mode;

    /**
     * Created on the first showWalletDialog call and reused later; whether it exists, and its
     * balance amount, decide in startChannel and requestPayment how the wallet part is handled.
     */
    public PayWayDialog walletDialog;
    public VerificationCodeDialog captchaDialog;
    public ProgressDialog progressDialog;

    /**
     * Created once in the constructor and not cleared by reset.
     */
    public Handler mainHandler;

    public PayRoute channel;
    public PaymentInfo orderInfo;
    public PayListener payCallback;
    /**
     * Builder from createParams; startPay and restartPay read the activity, listener and built
     * PaymentInfo from it, and requestPayment takes fallback amounts from it.
     */
    public PayBuilder params;

    public String phoneNumber;
    /**
     * retIdx and phoneNumber come from a code 1 reply; phoneNumber is shown in the captcha dialog.
     */
    public String retIdx;

    public PayFlowController() {
        mode = 0;
        // Posts go to the UI thread whatever thread creates the controller.
        mainHandler = new Handler(Looper.getMainLooper());
    }


    /// 创建分步支付, 创建支付参数
    public PayBuilder createParams(Activity activity, String orderID, String orderName) {
        params = new PayBuilder(this, activity, orderID, orderName);
        return params;
    }

    /// 指定分步支付方式
    public void startPay(PayMethod channelName, boolean verifyPhone) {
        // Fails fast when createParams was not called or reset has cleared the builder.
        Objects.requireNonNull(params);

        // Set before dispatch so that requestPayment later shows its own progress dialog.
        mode = 1;
        dispatchPay(
                params.activity,
                channelName,
                verifyPhone,
                params.build(),
                params.listener
        );
    }

    /// 重新开始支付
    public void restartPay() {
        // With a null channel dispatchPay opens the pay-way dialog; like startPay this reads
        // params, so it throws NullPointerException after reset until createParams runs again.
        mode = 0;

        dispatchPay(
                params.activity,
                null,
                false,
                params.build(),
                params.listener
        );
    }

    /// 重试验证码检查;
    /// @return true 如果输入框已重置
    public boolean resetCaptcha() {
        // Only a visible dialog is reset; a false return tells the caller there was no code input
        // to clear.
        if (captchaDialog != null && captchaDialog.isShowing()) {
            captchaDialog.codeInput.setVisibility(View.VISIBLE);
            MireMexVerificationCodeInput codeInput = captchaDialog.codeInput;
            // Every child of the code input is cast to EditText and emptied, then focus is reset
            // and the error tip hidden.
            for (int index = codeInput.getChildCount() - 1; index >= 0; index--) {
                ((EditText) codeInput.getChildAt(index)).setText("");
            }
            codeInput.resetFocus();
            captchaDialog.errorTip.setVisibility(View.GONE);
            return true;
        }

        return false;
    }

    /// 请求支付信息, 可附带短信验证码
    public void requestPayment(PayMethod channelName, String retNo, String captcha) {
        if (mode == 1) {
            progressDialog = new ProgressDialog(activity);
            progressDialog.setMessage("正在获取支付信息..");
            progressDialog.show();
        }

        // Mirrors dispatchPay's 2012 report for a missing activity, then ends the flow.
        if (activity == null) {
            if (payCallback != null) {
                payCallback.onError(2012, PayErrorCode.NEEDACTIVITY.toString());
            }
            MireMexLog.error("传入activity不可为空");
            reset();
            return;
        }

        // This local map shadows the params field, which is why the builder is reached as
        // this.params below.
        HashMap<String, String> params = AppUtils.newTwoEntryMap(
                "c", "order",
                "v", "payNew");

        // 传入的支付金额
        Objects.requireNonNull(this.params);
        // The wallet amount falls back in order: the dialog's balance amount, then, with no
        // channel chosen, the builder's amount, then the builder's defaultMethod. For example,
        // with no wallet dialog, a null channel and params.amount "12", wallet is sent as "12".
        String amount = "0";
        if (walletDialog != null) {
            amount = walletDialog.getBalanceAmount();
        }
        if ("0".equals(amount) && channelName == null) {
            amount = this.params.amount;
        }
        if ("0".equals(amount)) {
            amount = this.params.defaultMethod;
        }

        // orderInfo is set by dispatchPay, so this method must run after a dispatch that passed
        // its checks.
        final String orderNo = orderInfo.orderNo;
        final String desc = orderInfo.desc;

        params.put("platform", "app");
        // The order number is sent as order_id, the same field the discount request in
        // showWalletDialog sends.
        params.put("order_id", orderNo);
        if (channelName != null && !TextUtils.isEmpty(channelName.toString())) {
            params.put("channel", channelName.toString());
        }
        // An empty result from the fallbacks is sent as "0".
        params.put("wallet", !TextUtils.isEmpty(amount) ? amount : "0");
        if (!TextUtils.isEmpty(desc)) {
            params.put("hbfq", desc); // 花呗分期
        }
        // ret_idx and captcha are sent only as a pair, when both are non-empty; the balance and
        // SMS paths call with nulls.
        if (!TextUtils.isEmpty(retNo) && !TextUtils.isEmpty(captcha)) {
            params.put("ret_idx", retNo);
            params.put("captcha", captcha);
        }

        // The reply goes to PayDataCallback together with the chosen channel, which may be null.
        ServiceLocator.get(PayApi.class).getOrderInfo(params)
                .enqueue(new PayDataCallback(this, channelName));
    }

    /**
     * 检查支付渠道是否可用
     */
    public final boolean isChannelAvailable(PayMethod channel) {
        // Only BAIDU leaves the switch; its availability depends on whether the named wallet class
        // can be loaded, so an app without that class reports it unavailable.
        String className = "";
        switch (channel) {
            case ALIPAY: // 0
            case WECHAT: // 1
                return true;
            case BAIDU: // 2
                className = "com.baidu.wallet.api.BaiduWallet";
                break;
            case FENQILE: // 3
            case YWT: // 4
            case WALLET: // 5
                return true;
            case UNION: // 6
            case ANDROIDPAY: // 7
            case HUAFEI: // 8
                return true;
        }

        try {
            Class<?> cls = Class.forName(className);
            MireMexLog.log(Log.DEBUG, null, "className = [" + cls.getName() + "]");
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    /**
     * 处理支付逻辑
     */
    public final void dispatchPay(Activity activity, PayMethod channelName, boolean verifyPhone,
                                  PaymentInfo info, PayListener callback) {
        // Check failures report to the passed callback, because payCallback has not been stored
        // yet.
        if (activity == null) {
            if (callback != null) {
                callback.onError(2012, PayErrorCode.NEEDACTIVITY.toString());
            }
            MireMexLog.error("传入activity不可为空");
            reset();
            return;
        }

        // Error 2002 is reported when info, its amount or its order number is missing.
        if (info == null || TextUtils.isEmpty(info.amount) || TextUtils.isEmpty(info.orderNo)) {
            if (callback != null) {
                callback.onError(2002, PayErrorCode.NOPRICE.toString());
            }
            MireMexLog.error("没有任何订单");
            reset();
            return;
        }

        // 保存数据
        payCallback = callback;
        orderInfo = info;
        this.activity = activity;

        // 支付逻辑: 当订单为 "0元" 时无需调用三方支付
        try {
            // amount is parsed as a number here. If it equals zero, for example "0.00", only
            // onSuccess is called and no channel runs. A non-numeric value is caught below, which
            // logs and returns without calling the listener or resetting.
            if (Double.valueOf(info.amount) == 0) {
                if (callback != null) {
                    callback.onSuccess();
                }
                return;
            }
        } catch (Exception e) {
            MireMexLog.error("订单信息有误");
            return;
        }

        if (channelName == null) { // 推荐模式, 由用户选择支付方式
            showWalletDialog();
        } else { // 指定模式
            if (!isChannelAvailable(channelName)) {
                Toast.makeText(activity.getApplicationContext(), "暂不支持百度钱包支付", Toast.LENGTH_SHORT).show();
                reset();
                return;
            }

            // WALLET pays from balance, so it goes through queryBalance with no channel instead of
            // a channel route.
            if (PayMethod.WALLET.equals(channelName)) {
                queryBalance(null);
            } else {
                startChannel(channelName, verifyPhone);
            }
        }
    }

    public final void startChannel(PayMethod method, boolean verifyPhone) {
        if (activity == null) {
            reset();
            return;
        }

        // Each method maps to a new route object; any other value leaves channel null and ends
        // with error 2010.
        switch (method) {
            case ALIPAY:
                channel = new AlipayChannel();
                break;
            case WECHAT:
                channel = new WechatPay();
                break;
            case YWT:
                channel = new YwtWebPay();
                break;
            case UNION:
                channel = new UpmpPayRoute();
                break;
            case HUAFEI:
                channel = new HuafeiPayRoute();
                break;
            case FENQILE:
                channel = new DialogPayRoute();
                break;
            case ANDROIDPAY:
                channel = new AlipayActivityChannel();
                break;
            case BAIDU:
                channel = new BaiduChannel();
                break;
            default:
                channel = null;
                break;
        }

        if (channel == null) {
            if (payCallback != null) {
                payCallback.onError(2010, PayErrorCode.PAYCHANNEL.toString());
            }
            MireMexLog.error("支付渠道有误");
            reset();
            return;
        }

        // With the wallet dialog present and a balance amount other than "0", the SMS check runs
        // first; without the dialog, verifyPhone asks for the balance query instead. Example:
        // dialog balance "5" goes to sendSms; dialog balance "0", or no dialog with verifyPhone
        // false, goes straight to requestPayment.
        if (walletDialog != null) {
            if (!TextUtils.equals(walletDialog.getBalanceAmount(), "0")) {
                sendSms(method);
                return;
            }
        } else if (verifyPhone) {
            queryBalance(method);
            return;
        }

        requestPayment(method, null, null);
    }

    public final void showWalletDialog() {
        if (activity == null) {
            reset();
            return;
        }

        // The dialog is built once per flow and later calls only reshow it, so the discount
        // request is sent only when the dialog is created and the order number is non-empty.
        if (walletDialog == null) {
            walletDialog = new PayWayDialog(activity, R.style.miremex_fullscreen_dialog);
            //将orderInfo传递为dialog
            String amount = orderInfo.amount;
            // The dialog's order amount is the trimmed amount, or "0" when amount is empty.
            walletDialog.amount = !TextUtils.isEmpty(amount) ? amount.trim() : "0";
            //显示是否使用余额数据
            walletDialog.channels = orderInfo.channels;
            walletDialog.balanceEnabled = orderInfo.enabled;
            //获取储值折扣信息
            String orderNo = orderInfo.orderNo;
            if (!TextUtils.isEmpty(orderNo)) {
                DiscountRequester requester = new DiscountRequester();
                DiscountListener listener = new DiscountListener(walletDialog);
                HashMap<String, String> discountParams = AppUtils.newTwoEntryMap(
                        "c", "order",
                        "v", "discount");
                discountParams.put("platform", "app");
                discountParams.put("order_id", orderNo);
                ServiceLocator.get(PayApi.class).getDiscountInfo(discountParams)
                        .enqueue(new DiscountResponseHandler(requester, listener));
            }

            // Choosing WALLET goes to the balance query with no channel; any other choice runs
            // startChannel with the dialog's verifyPhone flag.
            walletDialog.listener = new ControllerMarker() {
                @Override
                public void onClick(PayMethod channelName, boolean verifyPhone) {
                    if (channelName == PayMethod.WALLET) { // 使用余额
                        queryBalance(null);
                        return;
                    }

                    startChannel(channelName, verifyPhone);
                }
            };
            walletDialog.show();
        } else if (!walletDialog.isShowing()) {
            walletDialog.show();
        }

        // 获取用户余额
        HashMap<String, String> walletParams = AppUtils.newTwoEntryMap(
                "c", "order",
                "v", "getUserWallet");
        walletParams.put("platform", "app");
        ServiceLocator.get(PayApi.class).getOrderInfo(walletParams).enqueue(new WalletDataCallback(this));
    }

    /// 发送短信验证码
    public final void sendSms(final PayMethod method) {
        // walletDialog must exist here; startChannel calls this only when it does.
        walletDialog.showLoading();
        ServiceLocator.get(PayApi.class).getOrderInfo(PayUtils.buildPayParams(null)).enqueue(new retrofit2.Callback<String>() {
                    @Override
                    public void onResponse(retrofit2.Call<String> call, retrofit2.Response<String> response) {
                        // Replies that arrive after reset, or after the dialog was hidden, are
                        // dropped.
                        if (activity == null) {
                            return;
                        }

                        if (walletDialog == null || !walletDialog.isShowing()) {
                            return;
                        }

                        String data = response.body();

                        if (!TextUtils.isEmpty(data)) {
                            PhoneRechargeResult phoneRechargeResult = new PhoneRechargeResult(data);
                            // The codes are checked one by one without else; each compares with a
                            // different string, so at most one branch acts. 2631 continues to
                            // requestPayment, 2630 finishes and resets, 1 opens the captcha dialog
                            // with the returned retIdx and mobile, and 9, 10 and 20 show a toast
                            // and hide the loading state while the dialog stays open.
                            if (TextUtils.equals(phoneRechargeResult.code, "2631")) {
                                // 支付流程继续
                                requestPayment(method, null, null);
                            }
                            if (TextUtils.equals(phoneRechargeResult.code, "9")) {
                                Toast.makeText(activity, "请求过于频繁，请稍后再试", Toast.LENGTH_SHORT).show();
                                walletDialog.hideLoading();
                            }
                            if (TextUtils.equals(phoneRechargeResult.code, "2630")) {
                                if (payCallback != null) {
                                    payCallback.onFinish();
                                }
                                reset();
                            }
                            if (TextUtils.equals(phoneRechargeResult.code, "10")) {
                                Toast.makeText(activity, "发送短信失败,请重新获取", Toast.LENGTH_SHORT).show();
                                walletDialog.hideLoading();
                            }
                            if (TextUtils.equals(phoneRechargeResult.code, "20")) {
                                Toast.makeText(activity, "缓存短信失败,请重新获取", Toast.LENGTH_SHORT).show();
                                walletDialog.hideLoading();
                            }
                            if (TextUtils.equals(phoneRechargeResult.code, "1")) {
                                retIdx = phoneRechargeResult.retIdx;
                                phoneNumber = phoneRechargeResult.mobile;
                                showCaptchaDialog(PayFlowController.this, method);
                            }
                        } else {
                            walletDialog.hideLoading();
                            Toast.makeText(activity, "用户信息校验失败，请检查您的网络连接！", Toast.LENGTH_SHORT).show();
                            MireMexLog.error("用户信息校验失败");
                        }
                    }

                    @Override
                    public void onFailure(retrofit2.Call<String> call, Throwable t) {
                        if (activity == null) {
                            return;
                        }

                        walletDialog.hideLoading();
                        Toast.makeText(activity, "请检查您的网络连接，或稍后再试！", Toast.LENGTH_SHORT).show();
                        MireMexLog.error("用户信息校验失败");
                    }
                }
        );
    }

    /// 查询余额信息
    public final void queryBalance(final PayMethod method) {
        // Unlike sendSms, this path shows its own progress dialog and reports failures to the
        // listener with codes 3001, 3002, 3003 and 2015.
        progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage("正在获取余额信息…");
        progressDialog.show();

        ServiceLocator.get(PayApi.class).getOrderInfo(PayUtils.buildPayParams(null)).enqueue(
                new retrofit2.Callback<String>() {
                    @Override
                    public void onResponse(retrofit2.Call<String> call, retrofit2.Response<String> response) {
                        if (activity == null) {
                            return;
                        }

                        progressDialog.dismiss();
                        String data = response.body();

                        if (!TextUtils.isEmpty(data)) {
                            PhoneRechargeResult phoneRechargeResult = new PhoneRechargeResult(data);
                            // A 2631 reply continues with the same method; for the WALLET choice
                            // method is null, so requestPayment builds a request with no channel
                            // and may fall back to the builder's amount.
                            if (TextUtils.equals(phoneRechargeResult.code, "2631")) {
                                // 支付流程继续
                                requestPayment(method, null, null);
                            }
                            if (TextUtils.equals(phoneRechargeResult.code, "9")) {
                                Toast.makeText(activity, "请求过于频繁，请稍后再试", Toast.LENGTH_SHORT).show();
                                if (payCallback != null) {
                                    payCallback.onError(3001, PayErrorCode.FREQUENTLYREUQEST.toString());
                                }
                            }
                            if (TextUtils.equals(phoneRechargeResult.code, "2630")) {
                                if (payCallback != null) {
                                    payCallback.onFinish();
                                }
                                reset();
                            }
                            if (TextUtils.equals(phoneRechargeResult.code, "10")) {
                                Toast.makeText(activity, "发送短信失败,请重新获取", Toast.LENGTH_SHORT).show();
                                if (payCallback != null) {
                                    payCallback.onError(3002, PayErrorCode.SENDSMSFAILED.toString());
                                }
                            }
                            if (TextUtils.equals(phoneRechargeResult.code, "20")) {
                                Toast.makeText(activity, "缓存短信失败,请重新获取", Toast.LENGTH_SHORT).show();
                                if (payCallback != null) {
                                    payCallback.onError(3003, PayErrorCode.SAVESMSFAILED.toString());
                                }
                            }
                            if (TextUtils.equals(phoneRechargeResult.code, "1")) {
                                retIdx = phoneRechargeResult.retIdx;
                                phoneNumber = phoneRechargeResult.mobile;
                                showCaptchaDialog(PayFlowController.this, method);
                            }
                        } else {
                            Toast.makeText(activity, "用户信息校验失败，请检查您的网络连接！", Toast.LENGTH_SHORT).show();
                            if (payCallback != null) {
                                payCallback.onError(2015, PayErrorCode.NOUSERDATA.toString());
                            }
                            MireMexLog.error("用户信息校验失败");
                        }
                    }

                    @Override
                    public void onFailure(retrofit2.Call<String> call, Throwable t) {
                        if (activity == null) {
                            return;
                        }

                        progressDialog.dismiss();

                        Toast.makeText(activity, "请检查您的网络连接，或稍后再试！", Toast.LENGTH_SHORT).show();
                        if (payCallback != null) {
                            payCallback.onError(2015, PayErrorCode.NOUSERDATA.toString());
                        }
                        MireMexLog.error("用户信息校验失败");
                    }
                });
    }

    /**
     * 重新发送验证码, type 为 "1" 时发送短信, 否则为语音验证码
     */
    public static void sendVerifyCode(PayFlowController controller, PayMethod method, String type) {
        // Only the controller is required; the reply is handled by SmsVerifyCallback, which
        // receives type as its phone field.
        Objects.requireNonNull(controller);
        ServiceLocator.get(PayApi.class).getOrderInfo(PayUtils.buildPayParams(type))
                .enqueue(new SmsVerifyCallback(controller, method, type));
    }

    /**
     * 显示支付验证码
     */
    public static void showCaptchaDialog(PayFlowController controller, final PayMethod method) {
        // Each call hides any open dialogs, keeping their references, and then builds a new
        // captcha dialog.
        controller.dismissDialogs();
        controller.captchaDialog = new VerificationCodeDialog(controller.activity, R.style.miremex_normal_dialog);
        // phoneNumber must already hold the mobile from the code 1 reply.
        controller.captchaDialog.setPhone(String.format("已发送至 %s", controller.phoneNumber));

        controller.captchaDialog.listener = new CheckoutListener(controller, method);
        controller.captchaDialog.show();
    }

    public final void reset() {
        // Dialogs are dismissed before their references are cleared; clearing activity makes the
        // shown callbacks ignore late replies. mode, phoneNumber and retIdx keep their values.
        dismissDialogs();

        mainHandler.removeCallbacks(null);
        activity = null;
        orderInfo = null;
        channel = null;
        payCallback = null;

        walletDialog = null;
        progressDialog = null;

        params = null;
        captchaDialog = null;
    }

    public final void dismissDialogs() {
        // Only visible dialogs are dismissed, and the references are kept for a reshow or a later
        // reset.
        if (walletDialog != null && walletDialog.isShowing()) {
            walletDialog.dismiss();
        }

        if (captchaDialog != null && captchaDialog.isShowing()) {
            captchaDialog.dismiss();
        }

        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * The pay-way dialog's listener: the dialog reaches this controller through it.
     */
    public abstract class ControllerMarker implements PayMarker {
        public final PayFlowController controller = PayFlowController.this;
    }
}
