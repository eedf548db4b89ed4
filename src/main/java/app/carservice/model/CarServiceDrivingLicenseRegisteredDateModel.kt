/*
 * Gson model of one vehicle record: plate, registration time, flags, inspection and date fields,
 * and optional reminder settings.
 */
package app.carservice.model

import com.google.gson.annotations.SerializedName

/**
 * With no defaults there is no no-arg constructor, so Gson leaves missing Long and Int keys at 0.
 */
data class CarServiceDrivingLicenseRegisteredDateModel(
    val id: String?,
    @SerializedName("carno")
    val carNumber: String?,
    @SerializedName("regist_time")
    val registeredTime: Long,
    @SerializedName("car_no_accident")
    val carNoAccident: Int,
    @SerializedName("is_private")
    val isPrivate: Int,
    @SerializedName("seat_limit")
    val seatLimit: String?,
    val push_close: String?,
    val inspection_etime: String?,
    val ccdjrq: String?,
    val yxqz: String?,
    val state: String?,
    val remind_info: RemindInfoModel?
)
