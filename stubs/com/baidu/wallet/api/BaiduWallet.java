/*
 * Stand-in for the Baidu wallet SDK's entry point (not served). A payment from a page opens the
 * tree's own cashier page (PwdPayActivity) for a balance payment of the amount the pay flow holds
 * (the stub server's order parameters carry none), as the SDK shows its cashier; the cashier's exit
 * (external.pay.callback.Analytics) answers the callback, unpaid unless the wallet pays. A payment
 * from elsewhere (the remote-pay service) is answered unpaid (cancelled, code 2) on the main
 * thread. Only a test's own call of answerNext makes the next payment report another code (e.g. 0,
 * paid) at once. While the app has set its login bridge and no Baidu account is signed in, a
 * payment from a page first opens the Baidu sign-in page (LoginActivity2): a sign-in goes on to the
 * cashier, a failed one is answered unpaid as an abandoned cashier is (code 2).
 */
package com.baidu.wallet.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.baidu.android.pay.PayCallBack;
import com.baidu.sapi2.utils.enums.Domain;

import java.math.BigDecimal;
import java.util.Map;

import app.pay.channel.PayState;
import app.pay.core.net.base.RequestCache;
import app.pay.easypay.PayRequest;
import app.pay.easypay.PayRequestCheckPlugin;
import app.pay.manager.PayManager;
import app.payresult.PwdPayActivity;
import external.pay.callback.Analytics;
import login.LoginActivity2;
import sdk.wallet.account.SessionManager;
import sdk.wallet.core.api.LoginCallback;

public class BaiduWallet {

    private static final BaiduWallet INSTANCE = new BaiduWallet();
    private static int nextCode = 2;

    /** The account environment, set when the wallet is first set up. */
    public Domain domain;
    /** The app's login bridge for the current page. */
    public DefaultWalletListener loginListener;

    public static BaiduWallet getInstance() {
        return INSTANCE;
    }

    /** A test's own call: the next payment reports this code. */
    public static void answerNext(int code) {
        nextCode = code;
    }

    public int getUserType() {
        return loginListener != null ? loginListener.getLoginType() : 0;
    }

    public String getTokenValue() {
        return loginListener != null ? loginListener.getLoginToken() : "";
    }

    public void doPay(final Context context, final String orderInfo, final PayCallBack callback, final Map<String, String> params) {
        final int code = nextCode;
        nextCode = 2;
        if (code == 2 && context instanceof Activity && loginListener != null && !SessionManager.getInstance().isLogin()) {
            LoginActivity2.loginCallback = new LoginCallback() {
                @Override
                public void onSuccess(int type, String bduss) {
                    doPay(context, orderInfo, callback, params);
                }

                @Override
                public void onFailed(int failure, String msg) {
                    if (callback != null) {
                        callback.onPayResult(2, "");
                    }
                }
            };
            context.startActivity(new Intent(context, LoginActivity2.class));
            return;
        }
        if (code == 2 && context instanceof Activity) {
            // the cashier: a balance payment of the order's amount (in cents)
            PayRequest request = new PayRequest();
            request.balanceAmount = new BigDecimal(PayState.order.amount.trim()).movePointRight(2).toBigInteger().toString();
            request.options = new PayRequest.PayMethodState();
            request.options.balanceIsEnable = true;
            request.options.balancePayAmount = request.balanceAmount;
            RequestCache.getInstance().put("key_pay_request", request);
            PayManager.getInstance().checkPlugin = new PayRequestCheckPlugin();
            Analytics.callback = callback;
            context.startActivity(new Intent(context, PwdPayActivity.class));
            return;
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            if (callback != null) {
                callback.onPayResult(code, code == 0 ? "支付成功" : "取消支付");
            }
        });
    }
}
