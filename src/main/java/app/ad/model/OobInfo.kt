/*
 * Pairs a nullable list of PreLoadInfo with a nullable cookie string; each defaults to null when
 * omitted.
 */
package app.ad.model

data class OobInfo(
    val preload: List<PreLoadInfo>? = null,
    val cookie: String? = null
) {
    override fun toString(): String {
        return buildString {
            append("OOB")
            append("(preload=$preload")
            append(", cookie=$cookie")
            append(")")
        }
    }
}
