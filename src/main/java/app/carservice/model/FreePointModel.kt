/*
 * Carries a single nullable free value kept as a string, and toString prints null when it is
 * absent.
 */
package app.carservice.model

data class FreePointModel(
    val free: String?
) {
    override fun toString(): String {
        val sb = StringBuilder()
        sb.append("FreePointModel(free=").append(free)
            .append(")")
        return sb.toString()
    }
}
