/*
 * Plain holder for a chosen PayMethod, a numeric pay type and an order number.
 */
package app.pay.entity;

import app.pay.channel.PayMethod;

/**
 * 支付参数
 */
public class PayParams {

    /**
     * 支付类型
     */
    public PayMethod result;
    public int payType;
    public String orderNumber;
}
