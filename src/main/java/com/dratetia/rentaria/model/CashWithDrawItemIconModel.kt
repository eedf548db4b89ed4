package com.dratetia.rentaria.model

/**
 * 提现卡片图标信息
 *
 * @param title 标题
 * @param times 次数
 */
data class CashWithDrawItemIconModel(
    val title: String? = null,
    val times: String? = null
)
