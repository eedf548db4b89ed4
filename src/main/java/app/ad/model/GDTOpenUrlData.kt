/*
 * Gson-mapped click id and download link; each is null when its key is absent.
 */
package app.ad.model

import com.google.gson.annotations.SerializedName

data class GDTOpenUrlData(

    /**ClickId
     */
    @SerializedName("clickid") val clickId: String?,

    /**下载链接
     */
    @SerializedName("dstlink") val downloadUrl: String?
)
