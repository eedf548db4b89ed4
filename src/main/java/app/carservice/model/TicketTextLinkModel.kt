/*
 * A nullable title, url and needLogin value, each defaulting to null, so the model can be built
 * empty.
 */
package app.carservice.model

data class TicketTextLinkModel(
    val title: String? = null,
    val url: String? = null,
    val needLogin: Int? = null
) {
    override fun toString(): String = "CLCSTicketFillInTextLinkModel(title=$title, url=$url, needLogin=$needLogin)"
}
