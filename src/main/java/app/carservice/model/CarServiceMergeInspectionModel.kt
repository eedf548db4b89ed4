/*
 * Holds two strings that Gson reads from has_car_number and no_car_number; only noCarNumber can be
 * reassigned.
 */
package app.carservice.model

import com.google.gson.annotations.SerializedName

data class CarServiceMergeInspectionModel(
    @SerializedName(value = "has_car_number")
    val hasCarNumber: String,
    @SerializedName(value = "no_car_number")
    var noCarNumber: String
)
