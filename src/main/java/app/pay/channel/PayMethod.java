/*
 * Names the payment channels; toString returns the short name, the string PayBuilder.setChannels
 * matches against. For example, ALIPAY.toString() is "alipay". The index argument is not stored.
 */
package app.pay.channel;

public enum PayMethod {
    ALIPAY(1, "alipay"), WECHAT(2, "weixin"), BAIDU(3, "baidu"), FENQILE(4,
            "fql"),
    // 银行卡WEB支付
    YWT(5, "cmb_ywt"),
    // 余额直接支付
    WALLET(6, "wallet"),
    // 银联支付
    UNION(7, "union_widget"),
    //AndroidPay支付
    ANDROIDPAY(8, "android_pay"),
    //话费支付
    HUAFEI(9, "huafei");
    public String name;
    
    PayMethod(int index, String name) {
        this.name = name;
    }
    
    @Override
    public String toString() {
        return "" + name;
    }
}
