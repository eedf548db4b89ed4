/*
 * Converts Coupon objects to and from a flat JSON object through Gson with explicit key names, two
 * of them snake_case. Writing emits every listed field in a fixed order. Reading parses the whole
 * value into a tree, drops null members, copies each key with defaults for missing numbers, and
 * derives priorityCondition from couponId, a field that write never emits.
 */
package cn.branonex.clbussinesscommon.normalwidget.pay

import app.network.priority.Coupon
import app.network.priority.Priority
import com.google.gson.JsonParser
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter

class CLBCCouponGsonAdapter : TypeAdapter<Coupon>() {
    override fun write(out: JsonWriter, value: Coupon?) {
        when (value) {
            null -> {
                out.nullValue()
            }
            else -> {
                out.beginObject()
                try {
                    with(out) {
                        name("welfareId").value(value.welfareId)
                        name("couponId").value(value.couponId)
                        name("couponCode").value(value.couponCode)
                        name("name").value(value.name)
                        name("fromTime").value(value.fromTime)
                        name("endTime").value(value.endTime)
                        name("money").value(value.money)
                        name("minOrderAmount").value(value.minOrderAmount)
                        name("disabled").value(value.getDisabled())
                        name("is_vip").value(value.getIsVip())
                        name("disabled_desc").value(value.disabledDesc)
                    }
                } finally {
                    // endObject runs after beginObject even when one of the value calls throws.
                    out.endObject()
                }
            }
        }
    }

    override fun read(reader: JsonReader): Coupon {
        // The entire value is parsed into a tree first; asJsonObject throws if the value is not a
        // JSON object.
        var asJsonObject = JsonParser().parse(reader).asJsonObject
        // Without this, a JSON null would reach asString or asLong, which throw on JsonNull;
        // removing such entries makes get return null so the fallbacks below apply.
        asJsonObject.entrySet().removeAll { it.value.isJsonNull }
        return Coupon().let {
            with(asJsonObject){
                it.welfareId = get("welfareId")?.asString
                it.couponId = get("couponId")?.asString
                it.couponCode = get("couponCode")?.asString
                it.name = get("name")?.asString
                // Missing times stay null, while a missing money or minOrderAmount becomes 0.0 and
                // a missing is_vip becomes 0.
                it.fromTime = get("fromTime")?.asLong
                it.endTime = get("endTime")?.asLong
                it.money = get("money")?.asDouble ?: 0.0
                it.minOrderAmount = get("minOrderAmount")?.asDouble ?: 0.0
                it.disabled = get("disabled")?.asString
                it.isVip = get("is_vip")?.asInt ?: 0
                it.disabledDesc = get("disabled_desc")?.asString
                // Only the exact couponId "ticket_urgent" maps to URGENT; any other id, null
                // included, gives NONE.
                it.priorityCondition = when(it.couponId){
                    "ticket_urgent"-> Priority.URGENT
                    else-> Priority.NONE
                }
            }
            it
        }
    }
}
