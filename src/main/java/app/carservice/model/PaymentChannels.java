package app.carservice.model;

import java.util.List;

/**
 * The pay channels offered for an order type, in display order, with each channel's promotion
 * text and its fee cut where the reply carries them.
 */
public class PaymentChannels {
    private List<String> channels;
    public String alipay;
    public String weixin;
    public String cmbYwt;
    public String unionWidget;
    public String discountAlipay;
    public String discountWeixin;
    public String discountCmbYwt;
    public String discountUnionWidget;
    public String discountAndroidPay;

    public List<String> getChannels() {
        return channels;
    }
}
