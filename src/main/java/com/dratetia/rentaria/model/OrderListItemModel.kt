/*
 * Represents one order in a list, decoded by Gson. The status text and its color come from the
 * status and color keys, alongside a nested detail object and a nullable list of buttons.
 */
package com.dratetia.rentaria.model

import com.google.gson.annotations.SerializedName

data class OrderListItemModel(
        //订单状态文案描述，如待缴费/待充值
        @SerializedName("status")
        val statusDescription: String?,
        //状态文字颜色
        @SerializedName("color")
        val statusColor: String?,
        val detail: OrderListOrderDetailModel?,
        val buttons: List<OrderListOrderButtonModel>?
) {
    override fun toString(): String {
        return "OrderListItemModel(statusDescription=$statusDescription, statusColor=$statusColor, detail=$detail, buttons=$buttons)"
    }
}
