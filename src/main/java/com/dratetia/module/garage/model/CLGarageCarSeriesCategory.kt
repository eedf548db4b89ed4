package com.dratetia.module.garage.model

import com.google.gson.annotations.SerializedName

/** 车库模块的车系 */
data class CLGarageCarSeriesCategory(
    @SerializedName("category_id")
    val seriesId: String?,
    @SerializedName("category_name")
    val seriesName: String?,
    @SerializedName("pic2")
    val seriesImage: String?
)
