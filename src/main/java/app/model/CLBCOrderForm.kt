/*
 * Pairs nullable statistics with a form list declared non-null.
 */
package app.model

data class CLBCOrderForm(

    val statistics: OrderStatistics?,

    val form: List<CLBCOrderService>

)
