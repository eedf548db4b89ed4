/*
 * Ticket order detail decoded by Gson, where the service and info JSON objects land in orderInfo
 * and commonInfo.
 */
package app.carservice.model

import com.google.gson.annotations.SerializedName

data class TicketOrderDetailModel(
    val status: OrderDetailStatusModel?,
    @SerializedName(value = "service")
    val orderInfo: OrderInfoModel?,
    @SerializedName(value = "info")
    val commonInfo: OrderDetailCommonInfoModel?
) {
    /**
     * Amounts arrive as nullable strings, so arithmetic needs parsing first; violation_money,
     * coupon_money and pay_money map to fineMoney, discountMoney and totalMoney.
     */
    data class OrderInfoModel(
        @SerializedName(value = "ticket_number")
        val ticketNumber: String?,
        @SerializedName(value = "violation_money")
        val fineMoney: String?,
        @SerializedName(value = "service_money")
        val serviceMoney: String?,
        @SerializedName(value = "overdue_money")
        val overdue: String?,
        @SerializedName(value = "coupon_money")
        val discountMoney: String?,
        @SerializedName(value = "pay_money")
        val totalMoney: String?
    )
}
