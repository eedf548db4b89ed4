/*
 * Receives the order config, either from the cache or after the request made in PayUtils.pay.
 */
package app.pay.callback;

import app.pay.entity.OrderInfo;

/**
 * 支付配置回调
 */
public interface PayOrderCallback {

    void onOrderReady(OrderInfo config);
}
