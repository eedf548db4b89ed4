/*
 * Pairs an optional order summary with the payment response used to pay for it.
 */
package app.carservice.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class OrderPayment {
    @Nullable
    private OrderBrief orderInfo;
    private PayResponse paymentInfo;

    @Nullable
    public OrderBrief getOrderInfo() {
        return orderInfo;
    }

    /**
     * Declared non-null, so callers must call setPaymentInfo before this getter, since the field
     * starts unset.
     */
    @NonNull
    public PayResponse getPaymentInfo() {
        return paymentInfo;
    }

    public void setOrderInfo(@Nullable OrderBrief orderInfo) {
        this.orderInfo = orderInfo;
    }

    public void setPaymentInfo(@NonNull PayResponse paymentInfo) {
        this.paymentInfo = paymentInfo;
    }
}
