/*
 * Wraps a required OrientationInfo holding nullable alpha, beta and gamma integers, each printed
 * by a custom toString.
 */
package app.ad.model

data class WebOrientationModel(
    val deviceorientation: OrientationInfo
) {
    /**
     * The nested value prints via its own toString, e.g.
     * WebOritationModel(deviceorientation=WebOritationInfo(alpha=1, beta=null, gamma=3)).
     */
    override fun toString(): String {
        return buildString {
            append("WebOritationModel")
            append("(deviceorientation=$deviceorientation")
            append(")")
        }
    }

    /**
     * Any of the three angles may be null, and the output then prints null in its place.
     */
    data class OrientationInfo(
        val alpha: Int?,
        val beta: Int?,
        val gamma: Int?
    ) {
        override fun toString(): String {
            return buildString {
                append("WebOritationInfo")
                append("(alpha=$alpha")
                append(", beta=$beta")
                append(", gamma=$gamma")
                append(")")
            }
        }
    }
}
