/*
 * Plain holder for an order's number, description, amount and channel list; enabled starts false
 * and the other fields start null.
 */
package miremex.result;

import app.pay.entity.PayParams;

import java.util.List;

public class PaymentInfo {
    public Boolean enabled;
    public String orderNo;
    public String desc;
    public String amount;
    public List<PayParams> channels;

    public PaymentInfo() {
        this.enabled = false;
    }
}
