/*
 * Describes one action button attached to an order, decoded by Gson. Gson maps the JSON keys
 * title, type and hideColor onto text, actionType and noPrimaryButtonStyle, while link keeps its
 * own name.
 */
package com.dratetia.rentaria.model

import com.google.gson.annotations.SerializedName

data class OrderListOrderButtonModel(
        //显示的文字，如查看交警通知/申请免单
        @SerializedName("title")
        val text: String?,
        val link: String?,
        //按钮的行为类型
        @SerializedName("type")
        val actionType: String?,
        //非主按钮样式标记
        @SerializedName("hideColor")
        val noPrimaryButtonStyle: String
) {
    override fun toString(): String {
        return "OrderListOrderButtonModel(text=$text, link=$link, actionType=$actionType, noPrimaryButtonStyle=$noPrimaryButtonStyle)"
    }
}
