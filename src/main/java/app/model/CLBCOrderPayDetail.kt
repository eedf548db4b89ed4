/*
 * Order payment details; amounts and times are non-null numbers, text fields nullable.
 */
package app.model

data class CLBCOrderPayDetail(

    val created_at: String?,

    val end_time: Long,

    val order_number: String?,

    val order_type: String?,

    val pay_money: Double,

    val remain_time: Long,

    val serial_number: String?

)
