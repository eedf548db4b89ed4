/*
 * Static state shared between PayDataCallback, which fills it before a route launches, and
 * PayResultHandler, which clears it.
 */
package app.pay.channel;

import android.app.Activity;

import app.pay.callback.PayListener;
import app.pay.entity.OrderInfo;
import miremex.result.PaymentInfo;

public class PayState {
    public static OrderInfo config;
    public static PaymentInfo order;
    public static Activity activity;
    /**
     * Read by WeChatPayActivity when it creates its API.
     */
    public static String appId = "";//微信支付必需
    public static PayListener callback;
}
