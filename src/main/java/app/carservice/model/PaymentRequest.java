/*
 * Gathers the inputs for one payment in public fields. These are the car number, the selected and
 * unselected DecisionRecord lists, the type, amount, item count and time, and extra string
 * parameters.
 */
package app.carservice.model;

import java.util.List;
import java.util.Map;

public class PaymentRequest {
    public String carNumber;
    public List<DecisionRecord> selectedPaymentList;
    public List<DecisionRecord> unselectedPaymentList;
    public List<String> selectedPayAvailableCityKey;
    public int type;
    public String ticketNumber;
    public double fineAmount;
    public int itemCount;
    public long time;
    public Map<String, String> params;
    public PaymentRequest() {
    }
}
