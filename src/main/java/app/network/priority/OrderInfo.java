/*
 * Holds an order's number, numeric type and original price, which Gson maps from the snake_case
 * keys given in the annotations.
 */
package app.network.priority;

import com.google.gson.annotations.SerializedName;

public class OrderInfo {

  @SerializedName("order_number") private String orderNumber;
  @SerializedName("order_type") private int orderType;
  /**
   * Kept as text exactly as received, so callers must parse it before doing arithmetic on it.
   */
  @SerializedName("original_price") private String originalPrice;

  public String getOrderNumber() {
    return orderNumber;
  }

  public int getOrderType() {
    return orderType;
  }

  public String getOriginalPrice() {
    return originalPrice;
  }

  public void setOrderNumber(String orderNumber) {
    this.orderNumber = orderNumber;
  }

  public void setOrderType(int orderType) {
    this.orderType = orderType;
  }

  public void setOriginalPrice(String originalPrice) {
    this.originalPrice = originalPrice;
  }
}
