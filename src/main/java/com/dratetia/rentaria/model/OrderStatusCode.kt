/*
 * Order status codes held as string constants rather than numbers.
 */
package com.dratetia.rentaria.model

object OrderStatusCode {

    const val unpaid = "10000" // 待支付订单
    const val refunded = "10005" // 已退款
    const val inProgress = "10007" // 进行中订单
    const val toBeUsed = "10008" // 待使用订单
}
