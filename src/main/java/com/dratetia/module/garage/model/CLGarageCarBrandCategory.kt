/*
 * A Gson model of a car brand with its nested product lines.
 */
package com.dratetia.module.garage.model

import com.google.gson.annotations.SerializedName

/**
 * Every property is nullable, so absent JSON keys leave null. The Kotlin names differ from the
 * serialized keys, for example "category_id" maps to `brandId` and "sub" maps to `productLines`.
 */
data class CLGarageCarBrandCategory(@SerializedName("category_id")
                                    val brandId: String?,
                                    @SerializedName("category_name")
                                    val brandName: String?,
                                    @SerializedName("logo")
                                    val brandLogo: String?,
                                    @SerializedName("sub")
                                    val productLines: List<CLGarageCarProductLineCategory>?,
                                    @SerializedName("code")
                                    val indexCode: String?
)
