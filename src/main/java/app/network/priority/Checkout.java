/*
 * Pairs optional order details with the payment details of one checkout; both are plain fields
 * that are set and read through accessors.
 */
package app.network.priority;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class Checkout {

  @Nullable private OrderInfo orderInfo;
  private PayOrder paymentInfo;

  @Nullable public OrderInfo getOrderInfo() {
    return orderInfo;
  }

  /**
   * This getter is annotated non-null, but the field has no initial value, so setPaymentInfo must
   * run before it is read.
   */
  public @NonNull PayOrder getPaymentInfo() {
    return paymentInfo;
  }

  public void setOrderInfo(@Nullable OrderInfo orderInfo) {
    this.orderInfo = orderInfo;
  }

  public void setPaymentInfo(@NonNull PayOrder paymentInfo) {
    this.paymentInfo = paymentInfo;
  }
}
