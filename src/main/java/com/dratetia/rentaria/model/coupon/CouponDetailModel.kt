/*
 * Describes one coupon: its amounts, validity window, status flags, QR download links, and nested
 * supplier and goods data. Gson converts it to and from JSON through CouponTypeAdapter. Every
 * property is nullable, so absent values stay null.
 */
package com.dratetia.rentaria.model.coupon

import com.dratetia.rentaria.extra.gson.adapter.CouponTypeAdapter
import com.google.gson.annotations.JsonAdapter

/**
 * This annotation makes Gson use CouponTypeAdapter for this type instead of mapping its fields by
 * reflection.
 */
@JsonAdapter(CouponTypeAdapter::class)
data class CouponDetailModel(
    // 惠券 ID
    val id: String?,

    // 惠券 code
    val code: String?,

    // 优惠金额
    val discountPrice: Double?,

    // 有效期开始时间
    val validityStart: Long?,

    // 有效期结束时间
    val validityEnd: Long?,

    // 状态
    val status: String?,

    // 是否过期
    val expired: String?,

    // 可使用最小金额
    val minimumUsedPrice: String?,

    // 惠券原始金额
    val originPrice: Double?,

    // 是否已经解绑惠券
    val isUnpacked: Boolean?,

    // 下载二维码链接
    val downloadUrl: String?,

    // 下载二维码后续请求链接
    val downloadHookUrl: String?,

    // 是否支持解绑
    val supportUnpack: Boolean?,

    // 是否支持使用
    val supportUse: Boolean?,

    // 供货商信息
    val supplier: CouponSupplier?,

    // 商品信息
    val goods: CouponGoods?
) {
    override fun toString(): String {
        // Joins all sixteen properties in declaration order; supplier and goods print through
        // their own toString.
        return "CouponDetailModel(id=$id, code=$code, discountPrice=$discountPrice, " +
                "validityStart=$validityStart, validityEnd=$validityEnd, status=$status, " +
                "expired=$expired, minimumUsedPrice=$minimumUsedPrice, originPrice=$originPrice," +
                " isUnpacked=$isUnpacked, downloadUrl=$downloadUrl, downloadHookUrl=$downloadHookUrl," +
                " supportUnpack=$supportUnpack, supportUse=$supportUse, supplier=$supplier, " +
                "goods=$goods)"
    }
}
