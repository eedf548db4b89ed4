/*
 * Wraps a list of orders together with a pos string, and both fields may be null.
 */
package com.dratetia.rentaria.model

data class OrderListModel(
        val pos: String?,
        val orders: List<OrderListItemModel>?
) {
    override fun toString(): String {
        return "OrderListModel(pos=$pos, orders=$orders)"
    }
}
