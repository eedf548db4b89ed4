/*
 * Holds shared order details and maps snake_case JSON keys to camelCase properties through Gson's
 * SerializedName. Its toString prints the Kotlin names, so output shows orderNumber rather than
 * order_number.
 */
package app.carservice.model

import com.google.gson.annotations.SerializedName

data class OrderDetailCommonInfoModel(
    @SerializedName("order_number")
    val orderNumber: String?,
    @SerializedName("order_time")
    val orderTime: String?,
    @SerializedName("delivery_type")
    val deliveryType: String?
) {

    override fun toString(): String {
        val sb = StringBuilder()
        sb.append("OrderDetailCommonInfoModel(orderNumber=").append(orderNumber)
            .append(", orderTime=").append(orderTime)
            .append(", deliveryType=").append(deliveryType)
            .append(")")
        return sb.toString()
    }
}
