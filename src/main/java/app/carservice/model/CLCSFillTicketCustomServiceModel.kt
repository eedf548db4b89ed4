/*
 * Gson model for a custom-service button, mapping snake_case JSON keys to the property names.
 */
package app.carservice.model

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Gson leaves absent keys at those values.
 */
data class CLCSFillTicketCustomServiceModel(
    @SerializedName("udesk_open")
    val enabled: Int = 0,
    @SerializedName("udesk_type")
    val type: String? = null,
    @SerializedName("button_text")
    val buttonText: String? = null,
    @SerializedName("icon_img")
    val iconImg: String? = null
)
