/*
 * Holds the plate display type, which is 1 unless given.
 */
package com.dratetia.rentaria.model

data class CarGuardianPlateNumberConfig(
    val type: Int = 1, // 车牌展示类型
)
