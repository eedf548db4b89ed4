package com.dratetia.module.garage.model

/** 车库车辆列表（Garage/getList） */
data class GarageCarListModel(
    val list: List<CLGarageCarListItemModel>?,
    val total: Int?
)
