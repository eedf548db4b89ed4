/*
 * Captures the generic type ArrayList of DecisionRecord so that Gson can deserialize a JSON array
 * into it. The activity argument is not stored.
 */
package app.carservice.violation.pay;

import com.dratetia.module.carservice.ui.activity.violation_pay.PaymentOrderActivity;
import com.google.gson.reflect.TypeToken;

import app.carservice.model.DecisionRecord;

import java.util.ArrayList;

public class PaymentOrderListType extends TypeToken<ArrayList<DecisionRecord>> {

    public PaymentOrderListType(PaymentOrderActivity activity) {
        super();
    }

}
