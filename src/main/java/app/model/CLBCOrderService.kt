/*
 * Titled group of order items; the item list itself is nullable.
 */
package app.model

data class CLBCOrderService(

    val items: List<CLBCOrderItem>?,

    val title: String?

)
