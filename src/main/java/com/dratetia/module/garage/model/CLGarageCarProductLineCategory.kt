package com.dratetia.module.garage.model

import com.google.gson.annotations.SerializedName

/** 车库模块的厂商（品牌下的产品线），含其车系 */
data class CLGarageCarProductLineCategory(
    @SerializedName("category_id")
    val productLineId: String?,
    @SerializedName("category_name")
    val productLineName: String?,
    @SerializedName("sub")
    val carSeriesList: List<CLGarageCarSeriesCategory>?
)
