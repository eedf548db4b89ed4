/*
 * Wraps one coupon detail, which Gson maps to the JSON key "history".
 */
package com.dratetia.rentaria.model.coupon

import com.google.gson.annotations.SerializedName

data class CouponDetailShellModel(
    @SerializedName("history")
    val detail: CouponDetailModel?
) {
    override fun toString(): String =
        "CouponDetailShellModel(detail=$detail)"
}
