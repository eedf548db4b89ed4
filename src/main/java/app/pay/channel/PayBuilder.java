/*
 * Collects order number, amount, activity and the allowed channel names, then build turns them
 * into a PaymentInfo whose channel list drives the payment page. Each setter returns the builder
 * so calls can be chained before build. The result is cached in order, so later changes to the
 * builder fields do not affect a second build call.
 */
package app.pay.channel;

import android.app.Activity;
import android.text.TextUtils;

import app.pay.callback.PayListener;
import app.pay.entity.PayParams;
import miremex.result.MireMexLog;
import miremex.result.PaymentInfo;

import com.dratetia.rentaria.R;

import java.util.ArrayList;

/**
 * 支付参数构建器
 */
public class PayBuilder {
    
    public String orderNo;
    public String amount;
    public Activity activity;
    public String[] channels = null;
    public String defaultMethod = "0";
    public PayFlowController manager;
    
    /**
     * Cached result of build; once set, build returns it unchanged.
     */
    public PaymentInfo order;
    public PayListener listener;
    
    /**
     * 启用/关闭日志
     *
     * @param enabled true 启用日志输出
     * @return Builder自身
     */
    public PayBuilder enableLog(boolean enabled) {
        // Only a true argument touches the global log flag; false leaves whatever value it already
        // had.
        if (enabled) {
            MireMexLog.debugEnabled = true;
        }
        return this;
    }
    
    /**
     * 设置要显示在支付页面上的渠道列表
     *
     * @param channels 渠道名称（PayMethod 的 toString 值）
     * @return Builder自身
     */
    public PayBuilder setChannels(String... channels) {
        // An empty array is stored as null so build treats it the same as no selection and leaves
        // order.channels unset.
        if (channels == null || channels.length == 0) {
            this.channels = null;
        } else {
            this.channels = channels;
        }
        return this;
    }
    
    /**
     * The constructor leaves channels null, so without setChannels build produces an order with no
     * channel list.
     */
    public PayBuilder(PayFlowController manager, Activity activity, String amount, String orderNo) {
        this.manager = manager;
        this.activity = activity;
        this.amount = amount;
        this.orderNo = orderNo;
    }
    
    public PaymentInfo build() {
        if (order == null) {
            // Missing order number, amount or activity is only logged; the order is still built
            // with the empty values.
            if (TextUtils.isEmpty(orderNo)) {
                MireMexLog.error("订单号为空，请检查参数");
            }
            if (TextUtils.isEmpty(amount)) {
                MireMexLog.error("付款金额为空，请检查参数");
            }
            if (activity == null) {
                MireMexLog.error("传入activity为空，请检查参数");
            }
            order = new PaymentInfo();
            order.orderNo = orderNo;
            order.amount = amount;
            order.desc = null;
            // Each name is compared against PayMethod.toString values, so the list keeps the
            // caller's order. Unknown names are skipped and a repeated name adds a repeated entry.
            // For example, channels "weixin" and "wallet" produce one WECHAT entry and set
            // order.enabled to true.
            if (channels != null && channels.length != 0) {
                ArrayList<PayParams> arrayList = new ArrayList<>();
                for (String channel : channels) {
                    if (TextUtils.equals(channel, PayMethod.ALIPAY.toString())) {
                        PayParams payParams = new PayParams();
                        // payType holds the drawable for the button icon and orderNumber holds its
                        // display label.
                        payParams.payType = R.drawable.miremex_icon_button_alipay;
                        payParams.orderNumber = "支付宝";
                        payParams.result = PayMethod.ALIPAY;
                        arrayList.add(payParams);
                    }
                    if (TextUtils.equals(channel, PayMethod.WECHAT.toString())) {
                        PayParams payParams = new PayParams();
                        payParams.payType = R.drawable.miremex_icon_button_wechat;
                        payParams.orderNumber = "微信支付";
                        payParams.result = PayMethod.WECHAT;
                        arrayList.add(payParams);
                    }
                    if (TextUtils.equals(channel, PayMethod.BAIDU.toString())) {
                        PayParams payParams = new PayParams();
                        payParams.payType = R.drawable.miremex_icon_button_baidu;
                        payParams.orderNumber = "百度钱包";
                        payParams.result = PayMethod.BAIDU;
                        arrayList.add(payParams);
                    }
                    if (TextUtils.equals(channel, PayMethod.YWT.toString())) {
                        PayParams payParams = new PayParams();
                        payParams.payType = R.drawable.miremex_icon_button_ywt;
                        payParams.orderNumber = "银行卡支付";
                        payParams.result = PayMethod.YWT;
                        arrayList.add(payParams);
                    }
                    if (TextUtils.equals(channel, PayMethod.UNION.toString())) {
                        PayParams payParams = new PayParams();
                        // The UNION entry gets an icon but no label.
                        payParams.payType = R.drawable.miremex_icon_upmp;
                        payParams.result = PayMethod.UNION;
                        arrayList.add(payParams);
                    }
                    //余额只标记为启用，不加入渠道列表
                    if (TextUtils.equals(channel, PayMethod.WALLET.toString())) {
                        order.enabled = true;
                    }
                    if (TextUtils.equals(channel, PayMethod.ANDROIDPAY.toString())) {
                        // The ANDROIDPAY entry carries only its method, with no icon or label.
                        PayParams payParams = new PayParams();
                        payParams.result = PayMethod.ANDROIDPAY;
                        arrayList.add(payParams);
                    }
                    if (TextUtils.equals(channel, PayMethod.HUAFEI.toString())) {
                        PayParams payParams = new PayParams();
                        payParams.payType = R.drawable.miremex_icon_button_huafei;
                        payParams.orderNumber = "移动话费-资费以实际页面为准";
                        payParams.result = PayMethod.HUAFEI;
                        arrayList.add(payParams);
                    }
                    
                }
                // Assigned whenever at least one name was given, even if none matched, in which
                // case the list is empty.
                order.channels = arrayList;
            }
        }
        return order;
    }
    
    
}
