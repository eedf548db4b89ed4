/*
 * Holds the user's wallet value as an optional string, defaulting to null.
 */
package com.dratetia.rentaria.model.user

data class MineAssetsModel(
    val wallet: String? = null
)
