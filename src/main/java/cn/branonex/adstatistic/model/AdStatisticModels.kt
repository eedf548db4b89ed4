package cn.branonex.adstatistic.model

import com.google.gson.JsonObject

/** One stored ad event: its type value, the ad position id and the creation time in ms. */
data class AnalyticsEvent(val type: String?, val posId: String?, val createTime: String?)

/** Today's keys, set from the AdDataModel entry for the current day. */
class AgentAdIdModel(var keys: JsonObject?)

data class AppInfo(val packageName: String?)

data class BaseInfo(
    val versionName: String?,
    val networkType: String?,
    val model: String?,
    val resolution: String?,
    val latitude: String?,
    val longitude: String?,
    val cityCode: String?
)

data class DeviceInfo(
    val os: String?,
    val deviceId: String?,
    val imei: String?,
    val oaid: String?,
    val dcuuid: String?,
    val userAgent: String?,
    val androidId: String?
)

/** The body of one statistics upload. */
class SubmitDataModel {
    var app: AppInfo? = null
    var base: BaseInfo? = null
    var plan: String? = null
    var device: DeviceInfo? = null
    var event: List<AnalyticsEvent>? = null
}

/** The upload's answer: code 0 clears the uploaded events; data carries the next ad ids. */
class ResultDataModel(val code: Int? = null, val data: AdDataModel? = null)
