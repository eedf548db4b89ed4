package com.dratetia.rentaria.model

import com.google.gson.annotations.SerializedName

// 车系信息及车系下所有车型
data class CarModelListModel(
    // 车系名称
    @SerializedName("name")
    val seriesName: String?,

    @SerializedName("style_list")
    val modelList: List<CarModelModel>?
)
