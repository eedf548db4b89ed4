/*
 * Four nullable strings held as the statistics of CLBCOrderForm.
 */
package app.model

data class OrderStatistics(

    val dialogExposure: String?,

    val dialogPay: String?,

    val event: String?,

    val payButton: String?

)
