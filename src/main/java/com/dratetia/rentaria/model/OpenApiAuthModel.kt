/*
 * Holds an open-API authorization record that Gson decodes from JSON and that Android components
 * pass to each other as a Parcelable. The secondary constructor and writeToParcel work as a pair:
 * each field is written and read back in one fixed order, and tips travels as a string list.
 */
package com.dratetia.rentaria.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class OpenApiAuthModel(
        @SerializedName("appid")
        val appId: String?,
        val logo: String?,
        val name: String?,
        //文字描述 如 仅获取你的昵称，头像信息，不会获取到个人私密信息
        val tips: List<String>?,
        val status: String?,
        @SerializedName("access_token")
        val accessToken: String?,
        val expires: String?,
        val unionUID: String?
) : Parcelable {
    /**
     * Reads in exactly the order writeToParcel writes, from appId through tips to unionUID, so
     * changing the order on only one side misaligns every later field.
     */
    constructor(parcel: Parcel) : this(parcel.readString(), parcel.readString(), parcel.readString(), parcel.createStringArrayList(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString())

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(appId)
        parcel.writeString(logo)
        parcel.writeString(name)
        parcel.writeStringList(tips)
        parcel.writeString(status)
        parcel.writeString(accessToken)
        parcel.writeString(expires)
        parcel.writeString(unionUID)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android finds this companion through its CREATOR name to rebuild instances from a Parcel, so
     * the name must stay.
     */
    companion object CREATOR : Parcelable.Creator<OpenApiAuthModel> {
        override fun createFromParcel(parcel: Parcel): OpenApiAuthModel {
            return OpenApiAuthModel(parcel)
        }

        override fun newArray(size: Int): Array<OpenApiAuthModel?> {
            return arrayOfNulls(size)
        }
    }

    override fun toString(): String {
        return "OpenApiAuthModel(appId=$appId, logo=$logo, name=$name, tips=$tips, status=$status, accessToken=$accessToken, expires=$expires, unionUID=$unionUID)"
    }


}
