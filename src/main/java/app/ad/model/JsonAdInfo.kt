/*
 * Models a response with an interval, a map of AdItemInfo by string key, and OobInfo, plus the
 * inherited code and msg.
 */
package app.ad.model

data class JsonAdInfo(
    val interval: Long? = null,
    val data: Map<String, AdItemInfo>? = null,
    val oob: OobInfo? = null
) : BaseResponse() {
    /**
     * The output omits code and msg, which sit outside the constructor and so also take no part in
     * the data class's equals and hashCode.
     */
    override fun toString(): String {
        return buildString {
            append("JsonAdInfo")
            append("(interval=$interval")
            append(", data=$data")
            append(", oob=$oob")
            append(")")
        }
    }
}
