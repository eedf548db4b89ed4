/*
 * Drives the pay bar of the payment order screen through three callbacks that share state held on
 * the activity. onBound enables paying from baseAmount. onRefresh checks the selection, logs
 * events and calls submitPayment. onPaymentResult keeps the order number and, when a payment
 * serial number comes back, reports the ids of the selected and unselected records to the ticket
 * service.
 */
package app.carservice.violation.pay;

import android.text.TextUtils;
import android.widget.Toast;

import com.dratetia.module.carservice.ui.activity.violation_pay.PaymentOrderActivity;
import com.dratetia.module.carservice.widget.CLCSSubtotalView;

import java.util.ArrayList;
import java.util.List;

import app.common.util.AppUtils;
import app.carservice.model.DecisionRecord;
import app.carservice.model.OrderPayment;
import app.carservice.util.PayTicketApi;
import app.converter.ServiceLocator;

public class PaymentOrderSubtotalListener implements CLCSSubtotalView.SubtotalListener {
    private final PaymentOrderActivity paymentActivity;

    public PaymentOrderSubtotalListener(PaymentOrderActivity activity) {
        this.paymentActivity = activity;
    }

    @Override
    public void onBound() {
        // baseAmount must be a parseable number. Null or other text makes parseDouble throw.
        double price = Double.parseDouble(paymentActivity.baseAmount);
        // Any amount above -1.0 enables the button. Amounts of 0 and above allow payment, while -1
        // or lower disables it.
        if (price > -1.0)
            paymentActivity.subtotalView.setPayEnabled(true);
        else
            paymentActivity.subtotalView.setPayEnabled(false);
    }

    @Override
    public void onRefresh() {
        AppUtils.logEvent(paymentActivity, "580_daijiao_order_pay", "支付");
        boolean canPay = true;
        // Only type 2 may pay with an empty selectedPaymentList. Any other type gets a toast and no
        // submit.
        if (paymentActivity.type != 2 && paymentActivity.selectedPaymentList.isEmpty()) {
            canPay = false;
            Toast.makeText(paymentActivity, "没有订单号信息", Toast.LENGTH_LONG).show();
        } else {
            // One event is logged per city listed in the intent extra. A missing or empty list
            // logs none.
            ArrayList<String> payCity = paymentActivity.getIntent().getStringArrayListExtra("selectedPayAvailableCityKey");
            if (payCity != null && !payCity.isEmpty()) {
                for (String cityName : payCity) {
                    AppUtils.logEvent(paymentActivity, "582_city", "支付(" + cityName + ")");
                }
            }
            AppUtils.logEvent(paymentActivity, "580_daijiao_order_pay", "支付");
        }
        // canPay is false only in the empty-selection case above, so every other path reaches
        // submitPayment.
        if (canPay) {
            paymentActivity.submitPayment();
        }
    }

    @Override
    public void onPaymentResult(OrderPayment result) {
        // orderNumber changes only when order info is present; otherwise the earlier value stays.
        if (result.getOrderInfo() != null) {
            paymentActivity.orderNumber = result.getOrderInfo().getOrderNumber();
        }
        // A null pay info leaves payNumber null, and no report is sent. getPaymentInfo itself must
        // not return null, or this line throws.
        String payNumber = result.getPaymentInfo().getPayInfo() != null ? result.getPaymentInfo().getPayInfo().getSerialNumber() : null;
        if (!TextUtils.isEmpty(payNumber)) {
            // both lists are sent as comma-separated strings
            StringBuilder orderNumbers = new StringBuilder();
            List<DecisionRecord> orders = paymentActivity.selectedPaymentList;
            int index = 0;
            if (orders != null && !orders.isEmpty()) {
                // Records with unique values a, b, c give "a,b,c": no comma follows the last one,
                // and an empty or null list gives "".
                for (int i = 0; i < paymentActivity.selectedPaymentList.size(); i++) {
                    orderNumbers.append(paymentActivity.selectedPaymentList.get(i).unique);
                    if (i != paymentActivity.selectedPaymentList.size() - 1) {
                        orderNumbers.append(",");
                    }
                }
            }
            StringBuilder otherNumbers = new StringBuilder();
            List<DecisionRecord> otherOrders = paymentActivity.unselectedPaymentList;
            if (otherOrders != null && !otherOrders.isEmpty()) {
                // index is still 0 here, so the unselected records are joined the same way from
                // the start.
                for (; index < paymentActivity.unselectedPaymentList.size(); index++) {
                    otherNumbers.append(paymentActivity.unselectedPaymentList.get(index).unique);
                    if (index != paymentActivity.unselectedPaymentList.size() - 1) {
                        otherNumbers.append(",");
                    }
                }
            }
            // Sends the serial number together with both joined strings.
            ServiceLocator.getService(PayTicketApi.class).submitOrderStat(payNumber, orderNumbers.toString(), otherNumbers.toString()).enqueue(null);
        }
    }
}
