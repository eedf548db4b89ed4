/*
 * Holds a link's title, colour, callback tag, click flag and font as nullable strings and passes
 * them through a Parcel. writeToParcel writes the five fields in declaration order, and the Parcel
 * constructor reads them back in that order through CREATOR.
 */
package com.dratetia.rentaria.model

import android.os.Parcel
import android.os.Parcelable

data class StationTipLink(
    val title: String?,
    val titleColor: String?,
    val callbackTag: String?,
    val enableClick: String?,
    val btnFont: String?
) : Parcelable {
    /**
     * Reads positionally in the same order as writeToParcel, so swapping two lines would silently
     * exchange values such as title and titleColor.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(titleColor)
        parcel.writeString(callbackTag)
        parcel.writeString(enableClick)
        parcel.writeString(btnFont)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The companion is named CREATOR so the framework can locate it as a static field.
     */
    companion object CREATOR : Parcelable.Creator<StationTipLink> {
        override fun createFromParcel(parcel: Parcel): StationTipLink {
            return StationTipLink(parcel)
        }

        override fun newArray(size: Int): Array<StationTipLink?> {
            return arrayOfNulls(size)
        }
    }

    override fun toString(): String {
        return "StationTipLink(title=$title, titleColor=$titleColor, callbackTag=$callbackTag, enableClick=$enableClick, btnFont=$btnFont)"
    }
}
