/*
 * Holds one car series' id, name and image value, parsed from JSON keys category_id, category_name
 * and pic2, and passed through a Parcel, also when nested in CarProductLineCategory's series list.
 */
package com.dratetia.rentaria.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class CarSeriesCategory(
        @SerializedName("category_id")
        val seriesId: String?,
        @SerializedName("category_name")
        val seriesName: String?,
        @SerializedName("pic2")
        val seriesImage: String?) : Parcelable {
    /**
     * Reads the three strings in the order writeToParcel writes them, so mismatched order would
     * swap fields.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            parcel.readString()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(seriesId)
        parcel.writeString(seriesName)
        parcel.writeString(seriesImage)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * CarProductLineCategory also uses this to rebuild its series list.
     */
    companion object CREATOR : Parcelable.Creator<CarSeriesCategory> {
        override fun createFromParcel(parcel: Parcel): CarSeriesCategory {
            return CarSeriesCategory(parcel)
        }

        override fun newArray(size: Int): Array<CarSeriesCategory?> {
            return arrayOfNulls(size)
        }
    }
}
