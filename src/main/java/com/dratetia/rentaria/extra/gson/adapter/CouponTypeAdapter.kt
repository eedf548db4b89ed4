/*
 * Builds a CouponDetailModel for Gson from coupon JSON, reading four places in one parsed object.
 * item.supplier gives the supplier; item.detail and the top-level imgs array give the goods; the
 * top-level detail gives the card's own fields; extraAttrs gives Android links and flags. Every
 * field is optional, and absent values stay null. The whole result is null when the top-level
 * detail object is missing.
 */
package com.dratetia.rentaria.extra.gson.adapter

import app.pay.PayUtils as JsonUtils
import com.dratetia.rentaria.model.coupon.CouponDetailModel
import com.dratetia.rentaria.model.coupon.CouponGoods
import com.dratetia.rentaria.model.coupon.CouponSupplier
import com.google.gson.JsonParser
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter

class CouponTypeAdapter : TypeAdapter<CouponDetailModel>() {
    override fun write(out: JsonWriter?, value: CouponDetailModel?) {

    }

    /**
     * A null reader gives null without reading anything.
     */
    override fun read(reader: JsonReader?): CouponDetailModel? {
        reader?.let {
            val result: CouponDetailModel?
            val jsonObj = JsonParser().parse(it).asJsonObject

            val itemObj = jsonObj.getAsJsonObject("item")
            val supplierObj = itemObj.getAsJsonObject("supplier")
            // A missing supplier object leaves couponSupplier null, and the goods and card are
            // still parsed.
            val couponSupplier = when (supplierObj) {
                null -> null
                else -> CouponSupplier(
                    supplierObj.get("name")?.asString,
                    supplierObj.get("supplierCode")?.asString,
                    supplierObj.get("serviceCode")?.asString,
                    supplierObj.get("serviceDesc")?.asString,
                    JsonUtils.getJsonString(supplierObj, "url")
                )
            }
            // item.detail holds the goods and is a different object from the top-level detail read
            // below for the card.
            val goodsObj = itemObj.getAsJsonObject("detail")
            // The images sit at the top level but are used only when item.detail exists.
            val goodsImgsObj = jsonObj.getAsJsonArray("imgs")
            val couponGoods = when (goodsObj) {
                null -> null
                else -> CouponGoods(
                    goodsObj.get("name")?.asString,
                    goodsObj.get("picture")?.asString,
                    goodsObj.get("type")?.asString,
                    goodsObj.get("couponType")?.asString,
                    goodsObj.get("externLink")?.asString,
                    goodsObj.get("showCode")?.asString,
                    goodsObj.get("priceType")?.asString,
                    goodsObj.get("originPrice")?.asDouble,
                    JsonUtils.getJsonString(goodsObj, "desc"),
                    when (goodsImgsObj) {
                        null -> null
                        else -> ArrayList<String>().apply {
                            // An entry is added only when both it and its string value are
                            // non-null.
                            goodsImgsObj.forEach {
                                it?.asString?.let {
                                    add(it)
                                }
                            }
                        }
                    }
                )
            }
            val supplierAttrsObj = jsonObj.getAsJsonObject("detail")
            // Without the top-level detail the result is null, even when supplier and goods were
            // parsed; for example, {"item":{"supplier":{"name":"A"}}} returns null.
            result = when (supplierAttrsObj) {
                null -> null
                else -> {
                    // extraAttrs may be absent; then the four link and flag fields below stay
                    // null.
                    val extraAttrsObj = jsonObj.getAsJsonObject("extraAttrs")
                    val supplierCardId: String? = supplierAttrsObj.get("id")?.asString
                    val supplierCardCode: String? = supplierAttrsObj.get("code")?.asString
                    val supplierCardDiscountPrice: Double? = supplierAttrsObj.get("discountPrice")?.asDouble
                    val supplierValidFromTime: Long? = supplierAttrsObj.get("validFrom")?.asLong
                    val supplierValidToTime: Long? = supplierAttrsObj.get("validTo")?.asLong
                    val supplierCardStatus: String? = supplierAttrsObj.get("status")?.asString
                    val supplierCardExpired: String? = supplierAttrsObj.get("expired")?.asString
                    // The minimum order amount comes from the goods object, not the card, so it is
                    // null whenever item.detail is missing.
                    val supplierMinOrderAmount: String? = goodsObj?.get("minOrderAmount")?.asString
                    val supplierCardOriginPrice: Double? = supplierAttrsObj.get("originPrice")?.asDouble
                    val unpacked = supplierAttrsObj.get("unpacked")?.asBoolean
                    val androidDownLink: String? = extraAttrsObj?.get("androidDownLink")?.asString
                    val androidOpenHook: String? = extraAttrsObj?.get("androidOpenHook")?.asString
                    val supportDratetiaUnpack: Boolean? = extraAttrsObj?.get("supportDratetiaUnpack")?.asBoolean
                    val supportDratetiaUsed: Boolean? = extraAttrsObj?.get("supportDratetiaUsed")?.asBoolean
                    // The arguments are positional and must follow CouponDetailModel's constructor
                    // order.
                    CouponDetailModel(
                        supplierCardId,
                        supplierCardCode,
                        supplierCardDiscountPrice,
                        supplierValidFromTime,
                        supplierValidToTime,
                        supplierCardStatus,
                        supplierCardExpired,
                        supplierMinOrderAmount,
                        supplierCardOriginPrice,
                        unpacked,
                        androidDownLink,
                        androidOpenHook,
                        supportDratetiaUnpack,
                        supportDratetiaUsed,
                        couponSupplier,
                        couponGoods
                    )
                }
            }
            return result
        }
        return null
    }

}
