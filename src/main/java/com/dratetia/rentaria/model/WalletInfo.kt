/*
 * Holds wallet amounts and settings as nullable strings that default to null, even wallet_enabled
 * and close_withdraw.
 */
package com.dratetia.rentaria.model

data class WalletInfo(
        val money: String? = null,
        val apply_sum: String? = null,
        val apply_total: String? = null,
        val wallet_enabled: String? = null,
        val recharge_notice: String? = null,
        val close_withdraw: String? = null
)
