/*
 * Gson model of reminder settings; only remindStatus is renamed, and the other fields are mutable.
 */
package app.carservice.model

import com.google.gson.annotations.SerializedName

data class RemindInfoModel(
    @SerializedName("remind_status")
    val remindStatus: Int,
    var phone: String?,
    var before_days: String?,
    var remind_times: String?,
    var remind_date: String?,
    var remind_type: String?
)
