/*
 * Holds optional user profile and car fields, and Gson reads carName from the car_name key.
 */
package com.dratetia.rentaria.model.user

import com.google.gson.annotations.SerializedName

data class UserInfo(
    val nick: String? = null,
    val avatar: String? = null,
    val uid: String? = null,
    @SerializedName("car_name") val carName: String? = null,
    val carno: String? = null
)
