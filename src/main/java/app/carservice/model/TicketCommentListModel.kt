/*
 * Wraps a nullable list of ticket comments together with a nullable jump_url string.
 */
package app.carservice.model

data class TicketCommentListModel(
    val list: List<TicketCommentModel>?,
    val jump_url: String?
) {
    override fun toString(): String = "CLCSTicketBoobBase(list=$list, jump_url=$jump_url)"
}
