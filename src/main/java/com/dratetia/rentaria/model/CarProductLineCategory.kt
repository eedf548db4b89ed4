/*
 * Holds a product line's id, name and car series list, parsed from JSON keys category_id,
 * category_name and sub, and carried through a Parcel with the series written as a typed list.
 */
package com.dratetia.rentaria.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class CarProductLineCategory(
        @SerializedName("category_id")
        val productLineId: String?,
        @SerializedName("category_name")
        val productLineName: String?,
        @SerializedName("sub")
        val carSeriesList: List<CarSeriesCategory>?) : Parcelable {
    /**
     * Must read in writeToParcel's order: two strings, then the series list rebuilt with
     * CarSeriesCategory.CREATOR, where a list written as null comes back null.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            parcel.createTypedArrayList(CarSeriesCategory.CREATOR))

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(productLineId)
        parcel.writeString(productLineName)
        parcel.writeTypedList(carSeriesList)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CarProductLineCategory> {
        override fun createFromParcel(parcel: Parcel): CarProductLineCategory {
            return CarProductLineCategory(parcel)
        }

        override fun newArray(size: Int): Array<CarProductLineCategory?> {
            return arrayOfNulls(size)
        }
    }
}
