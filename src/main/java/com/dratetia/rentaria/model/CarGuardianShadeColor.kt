package com.dratetia.rentaria.model

/**
 * 车队长遮罩色数据
 */
data class CarGuardianShadeColor(
    val color: String? = null,  // 遮罩色值
    val alpha: Int = 100,           // 遮罩色透明度
)
