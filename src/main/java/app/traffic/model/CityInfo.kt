/*
 * City code and name from JSON, plus an extra value exposed as a Java field.
 */
package app.traffic.model

import com.google.gson.annotations.SerializedName

class CityInfo {
  @SerializedName("city_code")
  val cityCode: String? = null

  @SerializedName("city_name")
  val cityName: String? = null
  @JvmField
  val extra: String? = null

}
