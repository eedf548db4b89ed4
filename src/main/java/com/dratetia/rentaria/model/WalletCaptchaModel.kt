/*
 * Holds mobile, timeout and ret_idx as nullable strings, all defaulting to null.
 */
package com.dratetia.rentaria.model

data class WalletCaptchaModel(
        val mobile: String? = null,
        val timeout: String? = null,
        val ret_idx: String? = null
)
