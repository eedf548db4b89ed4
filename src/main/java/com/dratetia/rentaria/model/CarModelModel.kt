/*
 * Holds one car model's name, year, price and two ids, read from JSON whose id keys are
 * dratetia_id and yiche_id, and passed between Android components through a Parcel.
 */
package com.dratetia.rentaria.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class CarModelModel(
        val name: String?,
        val year: String?,
        val price: String?,
        @SerializedName("dratetia_id")
        val dratetiaId: String?,
        @SerializedName("yiche_id")
        val yicheId: String?) : Parcelable {

    /**
     * Reads the five strings in the same order writeToParcel writes them, so reordering either
     * side would swap field values.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(year)
        parcel.writeString(price)
        parcel.writeString(dratetiaId)
        parcel.writeString(yicheId)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Named CREATOR so Android can find it when rebuilding instances from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<CarModelModel> {
        override fun createFromParcel(parcel: Parcel): CarModelModel {
            return CarModelModel(parcel)
        }

        override fun newArray(size: Int): Array<CarModelModel?> {
            return arrayOfNulls(size)
        }
    }
}
