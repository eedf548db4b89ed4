/*
 * Describes one preload entry whose fields are all nullable and default to null; Gson matches each
 * JSON key to the same-named property except where SerializedName gives another key.
 */
package app.ad.model

import com.google.gson.annotations.SerializedName

data class PreLoadInfo(
    val key: String? = null,
    val resourceURL: String? = null,
    val lazy: Int? = null,
    @SerializedName("ttl")
    val expiredTime: Long? = null,
    @SerializedName("zoneids")
    val zoneIds: List<String>? = null,
    val md5: String? = null,
    val fileType: Int? = null
) {
    override fun toString(): String {
        return buildString {
            append("PreLoadInfo")
            append("(key=$key")
            append(", resourceURL=$resourceURL")
            append(", lazy=$lazy")
            append(", expiredTime=$expiredTime")
            append(", zoneIds=$zoneIds")
            append(", md5=$md5")
            append(", fileType=$fileType")
            append(")")
        }
    }
}
