/*
 * Brief order record whose three fields Gson maps from underscore keys; orderType is an int code
 * that this class leaves uninterpreted.
 */
package app.carservice.model;

import com.google.gson.annotations.SerializedName;

public class OrderBrief {
    @SerializedName("order_number")
    private String orderNumber;
    @SerializedName("order_type")
    private int orderType;
    /**
     * Kept as text, so callers must parse it before comparing or adding prices.
     */
    @SerializedName("original_price")
    private String originalPrice;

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
