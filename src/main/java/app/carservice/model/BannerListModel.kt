/*
 * Wraps a nullable list of banner items with a total count. Its toString uses the label BannerBase
 * and prints each item through its own toString.
 */
package app.carservice.model

data class BannerListModel(
    val list: List<BannerItemModel>?,
    val total: Int
){
    override fun toString(): String {
        val sb = StringBuilder()
        sb.append("BannerBase(list=")
            .append(list)
            .append(", total=")
            .append(total)
            .append(")")
        return sb.toString()
    }
}
