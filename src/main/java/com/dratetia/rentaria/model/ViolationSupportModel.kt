/*
 * Pairs optional launch and withdraw items, each null unless supplied.
 */
package com.dratetia.rentaria.model

data class ViolationSupportModel(
        val launch: ViolationSupportItemModel? = null,
        val withdraw: ViolationSupportItemModel? = null
)
