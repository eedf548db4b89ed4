/*
 * Describes one nearby violation spot with coordinates held as strings, and none of its fields has
 * a default value.
 */
package com.dratetia.rentaria.model

data class NearbyViolationModel(
        val title: String?,
        val lng: String?,
        val lat: String?,
        val comments: String?,
        val times: String?,
        val positionId: String?,
        val level: Int?
)
