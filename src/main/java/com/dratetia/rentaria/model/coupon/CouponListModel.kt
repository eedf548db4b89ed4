/*
 * Gson fills list from the JSON key "histories", alongside the pos value.
 */
package com.dratetia.rentaria.model.coupon

import com.google.gson.annotations.SerializedName

data class CouponListModel (
    @SerializedName(value="histories")
    val list: List<CouponDetailModel>?,
    val pos: String?
)
