/*
 * A Gson-mapped ad item record whose fields are all nullable and default to null, so any key
 * missing from the JSON stays null. zoneid and ad_source_mark map to renamed properties. Only the
 * two SDK response fields are mutable, so code can assign them after parsing.
 */
package app.ad.model

import com.google.gson.annotations.SerializedName

class AdItemInfo {
    val key: String? = null

    val title: String? = null

    val text: String? = null

    val message: String? = null

    val type: String? = null

    val imgURL: String? = null

    val iconImgURL: String? = null

    val videoURL: String? = null

    val imgHeight: Int? = null

    val imgWidth: Int? = null

    val imgType: Int? = null

    val name: String? = null

    val status: Int? = null

    val openUrl: String? = null

    val jscript2: String? = null

    val openURLType: String? = null

    var sdkResponse: AdDetail? = null

    var sdkResponse2: List<AdDetail>? = null

    val showURL: String? = null

    val hookHeaders: String? = null

    val imgUrl: String? = null

    val openURL: String? = null

    val userAgent: String? = null

    @SerializedName("zoneid")
    val zoneId: Int? = null

    @SerializedName("ad_source_mark")
    val sourceMark: String? = null

    val reportShowPercent: String? = null

    val supplierAdvert: SupplierAdvert? = null
}
