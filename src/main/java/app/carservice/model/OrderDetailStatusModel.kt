/*
 * Gson model of one order-status entry, with JSON keys renamed to the property names.
 */
package app.carservice.model

import com.google.gson.annotations.SerializedName

/**
 * The JSON "icon" key fills status as a nullable Int.
 */
data class OrderDetailStatusModel(
    @SerializedName("name")
    val text: String?,
    @SerializedName("desc")
    val description: String?,
    @SerializedName("icon")
    val status: Int?
)
