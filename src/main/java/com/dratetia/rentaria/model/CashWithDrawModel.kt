package com.dratetia.rentaria.model

import com.google.gson.annotations.SerializedName

/**
 * 提现列表信息
 *
 * @param totalCash 可提现金额
 * @param rule 提现规则
 * @param list 提现卡片列表
 */
data class CashWithDrawModel(
    @SerializedName("total_cash")
    val totalCash: String? = null,

    val list: List<CashWithDrawItemModel>? = null,

    val rule: CashWithDrawRuleModel? = null
)
