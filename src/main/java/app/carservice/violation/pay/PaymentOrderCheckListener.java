/*
 * Toggles the annual-inspection option on the payment order screen. Each tap flips the check
 * image, sets the activity's isNianjian flag and memberPrice from the new state, and then asks the
 * activity to recompute the subtotal.
 */
package app.carservice.violation.pay;

import android.text.TextUtils;
import android.view.View;

import com.dratetia.module.carservice.ui.activity.violation_pay.PaymentOrderActivity;

import app.common.util.AppUtils;
import app.carservice.model.InspectionInfo.InspectionAlert;

public final class PaymentOrderCheckListener implements View.OnClickListener {
    private final PaymentOrderActivity paymentActivity;
    private final InspectionAlert orderItem;

    public PaymentOrderCheckListener(PaymentOrderActivity paymentActivity, InspectionAlert item) {
        this.paymentActivity = paymentActivity;
        this.orderItem = item;
    }

    @Override
    public final void onClick(View v) {
        // The flip comes first so the branch below reads the new state: selected means the item
        // was just added.
        paymentActivity.inspectionCheckIv.setSelected(!paymentActivity.inspectionCheckIv.isSelected());
        if (paymentActivity.inspectionCheckIv.isSelected()) {
            paymentActivity.isNianjian = "1";
            // An empty price leaves memberPrice at its previous value. A non-empty price must parse
            // as a number, or parseDouble throws.
            if (!TextUtils.isEmpty(orderItem.getNeed_pay_price())) {
                paymentActivity.memberPrice = Double.parseDouble(orderItem.getNeed_pay_price());
            }
            AppUtils.logEvent(paymentActivity, "700_weizhangdaijiaonew", "违章支付页_年检列表项_勾选点击");
        } else {
            // "1" marks the option as chosen and "2" as not chosen. Unchecking zeroes memberPrice
            // so the item no longer adds to the total.
            paymentActivity.isNianjian = "2";
            paymentActivity.memberPrice = 0;
        }
        // Runs on both branches, so the shown subtotal follows every toggle.
        paymentActivity.refreshSubtotal();
    }
}
