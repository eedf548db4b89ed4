/*
 * Wraps one PayResponse in a public, mutable field so it can be passed around.
 */
package app.pay.model;

import app.pay.entity.PayResponse;

public class PayDataHolder {

    public PayResponse payInfo;

    public PayDataHolder(PayResponse payInfo) {
        this.payInfo = payInfo;
    }
}
