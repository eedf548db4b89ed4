/*
 * Customer-service contact data read from JSON. The display labels arrive under the keys
 * phone_name and name instead of the property names.
 */
package app.model

import com.google.gson.annotations.SerializedName

data class CLBCCustomerServiceModel(
                                val phone: String?,
                                val link: String?,
                                @SerializedName("phone_name")
                                val phoneText: String?,
                                @SerializedName("name")
                                val linkText: String?
)
