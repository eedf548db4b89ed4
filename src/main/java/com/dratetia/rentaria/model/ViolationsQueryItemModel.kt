/*
 * Holds one violation record; every field is nullable, but none has a default value.
 */
package com.dratetia.rentaria.model

data class ViolationsQueryItemModel(
        val id: String?,
        val date: Long?,
        val detail: String?,
        val money: String?,
        val point: String?,
        val position: ViolationPositionModel?
)
