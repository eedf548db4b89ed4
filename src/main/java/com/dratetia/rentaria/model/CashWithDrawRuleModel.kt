package com.dratetia.rentaria.model

/**
 * 提现规则
 * @param title 规则标题
 * @param list 规则列表信息
 */
data class CashWithDrawRuleModel(
    val title: String? = null,
    val list: String? = null
)
