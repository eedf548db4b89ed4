/*
 * Carries one optional qaUrl, which Gson fills from the JSON key qa_url.
 */
package com.dratetia.rentaria.model

import com.google.gson.annotations.SerializedName

data class WalletMainServiceModel(
        @SerializedName("qa_url")
        val qaUrl: String? = null
)
