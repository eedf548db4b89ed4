/*
 * Wraps violation items with a total and a has_new flag kept as a string; all may be null.
 */
package com.dratetia.rentaria.model

import com.google.gson.annotations.SerializedName

data class ViolationsQueryResultModel(
        val data: List<ViolationsQueryItemModel>?,
        @SerializedName("has_new")
        val hasNewViolation: String?,
        val total: Int?
)
