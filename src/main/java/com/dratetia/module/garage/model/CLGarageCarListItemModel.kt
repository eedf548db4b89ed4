/*
 * A Gson model of one car entry in the garage list, mapping terse JSON keys onto descriptive
 * Kotlin property names.
 */
package com.dratetia.module.garage.model

import com.google.gson.annotations.SerializedName

/**
 * All properties are nullable, so any absent key yields null rather than a failure.
 */
data class CLGarageCarListItemModel(@SerializedName("garageId")
                                    val id: String?,
                                    @SerializedName("carno")
                                    val carNumber: String?,
                                    @SerializedName("cartype")
                                    val carNumberType: String?,
                                    @SerializedName("model_id")
                                    val seriesId: String?,
                                    @SerializedName("car_id")
                                    val modelId: String?,
                                    @SerializedName("car_name")
                                    val modelName: String?,
                                    @SerializedName("ecode")
                                    val engineNumber: String?,
                                    @SerializedName("vcode")
                                    val vin: String?,
                                    @SerializedName("regcertcode")
                                    val vehicleRegisterCertificateNumber: String?,
                                    @SerializedName("inspection_regist_time")
                                    val vehicleLicenseRegisterDate: Long?,
                                    @SerializedName("order_time")
                                    val orderTime: Long?,
                                    @SerializedName("is_top")
                                    val sortPriority: Int?,
                                    @SerializedName("description")
                                    val remark: String?,
                                    val mileage: String?
)
