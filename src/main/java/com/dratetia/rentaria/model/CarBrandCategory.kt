package com.dratetia.rentaria.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * 车辆品牌分类（common/cartype 返回的第一级），下含车系分组。选车系页把选中的品牌放进结果 Intent。
 */
data class CarBrandCategory(
    @SerializedName("category_id")
    val brandId: String?,
    @SerializedName("category_name")
    val brandName: String?,
    @SerializedName("logo")
    val brandLogo: String?,
    @SerializedName("sub")
    val productLines: List<CarProductLineCategory>?,
    @SerializedName("code")
    val indexCode: String?
) : Parcelable {

    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.createTypedArrayList(CarProductLineCategory.CREATOR),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(brandId)
        parcel.writeString(brandName)
        parcel.writeString(brandLogo)
        parcel.writeTypedList(productLines)
        parcel.writeString(indexCode)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<CarBrandCategory> {
        override fun createFromParcel(parcel: Parcel): CarBrandCategory = CarBrandCategory(parcel)

        override fun newArray(size: Int): Array<CarBrandCategory?> = arrayOfNulls(size)
    }
}
