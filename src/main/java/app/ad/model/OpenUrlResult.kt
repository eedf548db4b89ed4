/*
 * Pairs an integer ret, which defaults to 0 and stays reassignable, with a nullable data value
 * that each constructor call must pass.
 */
package app.ad.model

data class OpenUrlResult(
    var ret: Int = 0,
    val data: GDTOpenUrlData?
) {
    override fun toString(): String {
        return buildString {
            append("GDTOpenUrlResult")
            append("(ret=$ret")
            append(", data=$data")
            append(")")
        }
    }
}
