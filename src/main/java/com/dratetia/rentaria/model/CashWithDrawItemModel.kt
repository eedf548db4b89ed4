package com.dratetia.rentaria.model

import com.google.gson.annotations.SerializedName

/**
 * 提现卡片信息
 *
 * @param id 卡片id
 * @param couponId 关联的优惠券id
 * @param value 卡片价值金额
 * @param valueExplain 价值说明文案
 * @param status 卡片状态
 * @param icon 卡片图标信息
 */
data class CashWithDrawItemModel(
    val id: String? = null,

    @SerializedName("coupon_id")
    val couponId: String? = null,

    val value: String? = null,

    @SerializedName("value_explain")
    val valueExplain: String? = null,

    val status: String? = null,

    val icon: CashWithDrawItemIconModel? = null
)
