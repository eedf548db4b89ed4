/*
 * Stand-in for the Baidu wallet SDK's entry point (not served). No wallet cashier exists here: a
 * payment is answered unpaid (cancelled, code 2) on the main thread. Only a test's own call of
 * answerNext may make the next payment report another code (e.g. 0, paid).
 */
package com.baidu.wallet.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.android.pay.PayCallBack;
import com.baidu.sapi2.utils.enums.Domain;

import java.util.Map;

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

    public void doPay(Context context, String orderInfo, final PayCallBack callback, Map<String, String> params) {
        final int code = nextCode;
        nextCode = 2;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (callback != null) {
                callback.onPayResult(code, code == 0 ? "支付成功" : "取消支付");
            }
        });
    }
}
