/*
 * Car identity fields that Gson reads from JSON keys of the same names.
 */
package com.dratetia.rentaria.model

import com.google.gson.annotations.SerializedName

/**
 * seriesId and modelId are nullable; carNumber and carType are not.
 */
data class LastEnterCarGuardianCarInfo(
  @SerializedName("carNumber")
  val carNumber: String,
  @SerializedName("carType")
  val carType: String,
  @SerializedName("seriesId")
  val seriesId: String?,
  @SerializedName("modelId")
  val modelId: String?
)
