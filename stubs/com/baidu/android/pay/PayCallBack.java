/*
 * Stand-in for the Baidu wallet SDK's pay callback (not served): the wallet reports a payment's
 * outcome through it (0 paid, 1 in progress, 2 cancelled, 3 not supported).
 */
package com.baidu.android.pay;

public interface PayCallBack {
    void onPayResult(int stateCode, String payDesc);
}
