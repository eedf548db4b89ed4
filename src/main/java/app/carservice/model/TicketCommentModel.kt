/*
 * Carries one ticket comment with its reply, author name, avatar and time, every field nullable,
 * and prints under its own toString label.
 */
package app.carservice.model

data class TicketCommentModel(
    val user_name: String?,
    val comment_time: String?,
    val content: String?,
    val reply_content: String?,
    val avatar: String?
) {
    override fun toString(): String =
        "CLCSTicketBoob(user_name=$user_name, comment_time=$comment_time, content=$content, " +
            "reply_content=$reply_content, avatar=$avatar)"
}
