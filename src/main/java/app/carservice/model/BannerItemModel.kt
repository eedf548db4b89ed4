/*
 * Holds one banner entry whose ten properties are all nullable strings. Its toString lists every
 * field under the label BannerModel rather than the class name, keeps the underscored property
 * names as declared, and prints null for absent values.
 */
package app.carservice.model

data class BannerItemModel(
    val content: String?,
    val created_at: String?,
    val ext: String?,
    val id: String?,
    val publish_time: String?,
    val status: String?,
    val title: String?,
    val type: String?,
    val updated_at: String?,
    val url: String?
){
    override fun toString(): String {
        val sb = StringBuilder()
        sb.append("BannerModel(content=").append(content)
            .append(", created_at=").append(created_at)
            .append(", ext=").append(ext)
            .append(", id=").append(id)
            .append(", publish_time=").append(publish_time)
            .append(", status=").append(status)
            .append(", title=").append(title)
            .append(", type=").append(type)
            .append(", updated_at=").append(updated_at)
            .append(", url=").append(url)
            .append(")")
        return sb.toString()
    }
}
