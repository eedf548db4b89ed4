/*
 * Holds a third-party user's ids, nickname and avatar as filled in by Gson from snake_case keys,
 * with value equality over all four fields.
 */
package app.login.model

import com.google.gson.annotations.SerializedName

class ThirdPartyInfo {

    @SerializedName("third_id")
    val thirdId: String? = null

    @SerializedName("third_unionid")
    val thirdUnionId: String? = null

    @SerializedName("nick_name")
    val nickName: String? = null

    val avatar: String? = null

    /**
     * Equal only when all four fields match, a null matching only a null; any object that is not a
     * ThirdPartyInfo is never equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is ThirdPartyInfo) {
            return false
        }
        return thirdId == other.thirdId &&
                thirdUnionId == other.thirdUnionId &&
                nickName == other.nickName &&
                avatar == other.avatar
    }

    /**
     * Folds the same four fields as equals with multiplier 31, a null field adding 0, so equal
     * objects always hash equally.
     */
    override fun hashCode(): Int {
        var result = thirdId?.hashCode() ?: 0
        result = result * 31 + (thirdUnionId?.hashCode() ?: 0)
        result = result * 31 + (nickName?.hashCode() ?: 0)
        result = result * 31 + (avatar?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "InfoModel(thirdId=$thirdId, thirdUnionid=$thirdUnionId, nickName=$nickName, avatar=$avatar)"
    }
}
