/*
 * Pairs a banner image with its URL, and both default to null.
 */
package com.dratetia.rentaria.model

data class MessageBannerModel(val image: String? = null
                              , val url: String? = null
)
