/*
 * Describes one category tab of the order list, decoded by Gson. Gson maps the JSON keys id,
 * refresh and map_id onto the differently named properties, and every field is a nullable string.
 */
package com.dratetia.rentaria.model

import com.google.gson.annotations.SerializedName

data class OrderListCategoryModel(
        @SerializedName("id")
        val orderStatusId: String?,
        //该分类名字
        val title: String?,
        @SerializedName("refresh")
        val refreshOnResume: String?,
        //订单真实状态码
        @SerializedName("map_id")
        val orderStatusCode: String?
) {
    override fun toString(): String {
        return "OrderListCategoryModel(orderStatusId=$orderStatusId, title=$title, refreshOnResume=$refreshOnResume, orderStatusCode=$orderStatusCode)"
    }
}
