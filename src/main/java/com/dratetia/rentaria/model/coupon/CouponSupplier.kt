/*
 * Describes a supplier and its service by code, description and URL, all nullable.
 */
package com.dratetia.rentaria.model.coupon

data class CouponSupplier (
    val supplierName: String?,
    val supplierCode: String?,
    val serviceCode: String?,
    val serviceDescription: String?,
    val url: String?
)
