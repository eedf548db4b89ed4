/*
 * Holds one coupon item's name, images, type, price and links; every field is nullable, so callers
 * handle absent values.
 */
package com.dratetia.rentaria.model.coupon

data class CouponGoods (
    val name: String?,
    val picture: String?,
    val type: String?,
    val couponType: String?,
    val externalLink: String?,
    val showCode: String?,
    val priceType: String?,
    val originPrice: Double?,
    val descUrl: String?,
    val imageList: List<String>?
)
