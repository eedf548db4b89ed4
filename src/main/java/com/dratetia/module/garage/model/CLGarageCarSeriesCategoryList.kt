package com.dratetia.module.garage.model

import com.google.gson.annotations.SerializedName

/** 车型库（common/cartype）：品牌列表与服务端更新时间 */
data class CLGarageCarSeriesCategoryList(
    val list: List<CLGarageCarBrandCategory>?,
    @SerializedName("server_updatetime")
    val updateTime: Long?
)
