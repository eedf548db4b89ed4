/*
 * Holds a station tip (zone, images, text, buttons, links) so Android can pass it between
 * components as a Parcelable; CREATOR rebuilds it through the Parcel constructor, which reads
 * fields in the order writeToParcel writes them.
 */
package com.dratetia.rentaria.model

import android.os.Parcel
import android.os.Parcelable

data class CarStationTipModel(val zoneId: String?,
                              val topImageUrl: String?,
                              val content: String?,
                              val contentImageUrl: String?,
                              val button: List<StationTipButton>?,
                              val linkText: List<StationTipLink>?) : Parcelable {
    /**
     * Reads must follow writeToParcel field for field, because swapping two readString calls would
     * put strings into the wrong properties.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.createTypedArrayList(StationTipButton.CREATOR),
            parcel.createTypedArrayList(StationTipLink.CREATOR)) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(zoneId)
        parcel.writeString(topImageUrl)
        parcel.writeString(content)
        parcel.writeString(contentImageUrl)
        // A null list is written as a -1 length, so createTypedArrayList returns null and null
        // survives the round trip.
        parcel.writeTypedList(button)
        parcel.writeTypedList(linkText)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CarStationTipModel> {
        override fun createFromParcel(parcel: Parcel): CarStationTipModel {
            return CarStationTipModel(parcel)
        }

        override fun newArray(size: Int): Array<CarStationTipModel?> {
            return arrayOfNulls(size)
        }
    }

}
