/*
 * Converts CouponInfo to and from a flat JSON object with Gson. Writing emits eleven fixed keys.
 * Reading parses the object into a tree, drops keys whose value is JSON null, and copies each
 * field across, falling back to zero for the numeric ones. It then sets priorityCondition from
 * couponId. Both directions use the same key names, including the snake_case ones, so a written
 * coupon reads back with the same fields.
 */
package com.dratetia.module.carservice.bean

import app.carservice.model.CouponInfo
import app.carservice.model.UrgencyLevel
import com.google.gson.JsonParser
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter

class CLCSCouponGsonAdapter : TypeAdapter<CouponInfo>() {
    override fun write(out: JsonWriter, value: CouponInfo?) {
        if (value == null) {
            out.nullValue()
            return
        }
        // endObject sits in finally, so the object is closed even when one of the value calls
        // throws.
        out.beginObject()
        try {
            out.name("welfareId").value(value.welfareId)
            out.name("couponId").value(value.couponId)
            out.name("couponCode").value(value.couponCode)
            out.name("name").value(value.name)
            out.name("fromTime").value(value.fromTime)
            out.name("endTime").value(value.endTime)
            out.name("money").value(value.money)
            out.name("minOrderAmount").value(value.minOrderAmount)
            out.name("disabled").value(value.disabled)
            out.name("is_vip").value(value.isVip)
            out.name("disabled_desc").value(value.disabledDesc)
        } finally {
            out.endObject()
        }
    }

    override fun read(reader: JsonReader): CouponInfo {
        // The whole value is buffered as a tree, and asJsonObject throws if the input is not a
        // JSON object.
        val jsonObject = JsonParser().parse(reader).asJsonObject
        // An explicit JSON null is treated the same as a missing key.
        jsonObject.entrySet().removeAll { it.value.isJsonNull }
        val item = CouponInfo()

        item.welfareId = jsonObject.get("welfareId")?.asString
        item.couponId = jsonObject.get("couponId")?.asString
        item.couponCode = jsonObject.get("couponCode")?.asString
        item.name = jsonObject.get("name")?.asString
        item.fromTime = jsonObject.get("fromTime")?.asLong
        item.endTime = jsonObject.get("endTime")?.asLong
        // A missing or null money or minOrderAmount becomes 0.0, and a missing is_vip becomes 0,
        // while the string and time fields stay null.
        item.money = jsonObject.get("money")?.asDouble ?: 0.0
        item.minOrderAmount = jsonObject.get("minOrderAmount")?.asDouble ?: 0.0
        item.disabled = jsonObject.get("disabled")?.asString
        item.isVip = jsonObject.get("is_vip")?.asInt ?: 0
        item.disabledDesc = jsonObject.get("disabled_desc")?.asString

        // priorityCondition is never read from JSON. "ticket_urgent" gives URGENT, and any other
        // couponId, including null, gives NONE.
        when (item.couponId) {
            "ticket_urgent" -> item.priorityCondition = UrgencyLevel.URGENT
            else -> item.priorityCondition = UrgencyLevel.NONE
        }

        return item
    }
}
