/*
 * Describes a violation order's detail: its status, a service summary read from the JSON key
 * service, a list of per-violation entries and shared order info. The nested classes rename
 * snake_case keys through SerializedName. Each toString calls the nested ones, so one string shows
 * the whole tree.
 */
package app.carservice.model

import com.google.gson.annotations.SerializedName

/**
 * Only orderInfo is renamed, so status, violations and commonInfo must appear in the JSON under
 * exactly these names.
 */
data class ViolationOrderDetailModel(
    val status: OrderDetailStatusModel?,
    @SerializedName("service")
    val orderInfo: OrderInfoModel?,
    val violations: List<OrderViolationModel>?,
    val commonInfo: OrderDetailCommonInfoModel?
) {
    /**
     * All money amounts stay strings, and no arithmetic is done on them here. violationsCount is a
     * nullable Int.
     */
    data class OrderInfoModel(
        @SerializedName("carno")
        val carNumber: String?,
        @SerializedName("violation_nums")
        val violationsCount: Int?,
        @SerializedName("violation_money")
        val fineMoney: String?,
        @SerializedName("service_money")
        val serviceMoney: String?,
        @SerializedName("coupon_money")
        val discountMoney: String?,
        @SerializedName("pay_money")
        val totalMoney: String?
    ) {
        override fun toString(): String {
            val sb = StringBuilder()
            sb.append("OrderInfoModel(carNumber=").append(carNumber)
                .append(", violationsCount=").append(violationsCount)
                .append(", fineMoney=").append(fineMoney)
                .append(", serviceMoney=").append(serviceMoney)
                .append(", discountMoney=").append(discountMoney)
                .append(", totalMoney=").append(totalMoney)
                .append(")")
            return sb.toString()
        }
    }

    /**
     * One violation entry. happenedTime comes from violation_time, and the money keys match those
     * used in OrderInfoModel.
     */
    data class OrderViolationModel(
        @SerializedName("violation_money")
        val fineMoney: String?,
        val point: Int?,
        @SerializedName("service_money")
        val serviceMoney: String?,
        @SerializedName("violation_time")
        val happenedTime: String?
    ) {
        override fun toString(): String {
            val sb = StringBuilder()
            sb.append("OrderViolationModel(fineMoney=").append(fineMoney)
                .append(", point=").append(point)
                .append(", serviceMoney=").append(serviceMoney)
                .append(", happenedTime=").append(happenedTime)
                .append(")")
            return sb.toString()
        }
    }

    /**
     * The label is CLCSViolationOrderDetailModel, not the class name. A null violations list
     * prints as null.
     */
    override fun toString(): String {
        val sb = StringBuilder()
        sb.append("CLCSViolationOrderDetailModel(status=").append(status)
            .append(", orderInfo=").append(orderInfo)
            .append(", violations=").append(violations)
            .append(", commonInfo=").append(commonInfo)
            .append(")")
        return sb.toString()
    }
}
