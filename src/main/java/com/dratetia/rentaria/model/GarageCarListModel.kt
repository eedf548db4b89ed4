package com.dratetia.rentaria.model

/**
 * 车库车辆列表
 */
data class GarageCarListModel(
    /** 车辆列表 */
    val list: List<GarageCarListItemModel>,
    /** 车辆数量 */
    val total: Int?,
)
