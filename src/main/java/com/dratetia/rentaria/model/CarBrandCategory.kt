package com.dratetia.rentaria.model

import com.google.gson.annotations.SerializedName

/**
 * 车辆品牌分类（common/cartype 返回的第一级），下含车系分组。
 */
data class CarBrandCategory(
    @SerializedName("category_id")
    val brandId: String?,
    @SerializedName("category_name")
    val brandName: String?,
    @SerializedName("logo")
    val brandLogo: String?,
    @SerializedName("sub")
    val productLines: List<CarProductLineCategory>?,
    @SerializedName("code")
    val indexCode: String?
)
