/*
 * Holds the settings of one station tip button as seventeen nullable strings and lets the object
 * be passed through an Android Parcel. writeToParcel writes each field in declaration order. The
 * Parcel constructor, reached through CREATOR.createFromParcel, reads them back in that same
 * order, so the two sequences must stay in step when a field is added or moved.
 */
package com.dratetia.rentaria.model

import android.os.Parcel
import android.os.Parcelable

data class StationTipButton(
    val title: String?,
    val bgColor: String?,
    val titleColor: String?,
    val borderColor: String?,
    val highlightedColor: String?,
    val enableBgColor: String?,
    val enableTitleColor: String?,
    val enableBorderColor: String?,
    val enableTime: String?,
    val iconUrl: String?,
    val imageUrl: String?,
    val badgeBgColor: String?,
    val badgeText: String?,
    val callbackTag: String?,
    val enableClick: String?,
    val btnHeight: String?,
    val btnFont: String?
) : Parcelable {
    /**
     * Each readString fills the next constructor parameter positionally, so the read order must
     * match the write order exactly; a null written by writeString comes back as null, which the
     * nullable fields accept.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    ) {
    }

    /**
     * Writes strings only, so flags is not consulted; inserting a field here without a matching
     * read shifts every later value into the wrong property.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(bgColor)
        parcel.writeString(titleColor)
        parcel.writeString(borderColor)
        parcel.writeString(highlightedColor)
        parcel.writeString(enableBgColor)
        parcel.writeString(enableTitleColor)
        parcel.writeString(enableBorderColor)
        parcel.writeString(enableTime)
        parcel.writeString(iconUrl)
        parcel.writeString(imageUrl)
        parcel.writeString(badgeBgColor)
        parcel.writeString(badgeText)
        parcel.writeString(callbackTag)
        parcel.writeString(enableClick)
        parcel.writeString(btnHeight)
        parcel.writeString(btnFont)
    }

    /**
     * Zero means the parcel carries no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android finds the creator through a static field named CREATOR, which a companion object
     * with this name provides.
     */
    companion object CREATOR : Parcelable.Creator<StationTipButton> {
        override fun createFromParcel(parcel: Parcel): StationTipButton {
            return StationTipButton(parcel)
        }

        /**
         * Returns an array of nulls that the caller fills in.
         */
        override fun newArray(size: Int): Array<StationTipButton?> {
            return arrayOfNulls(size)
        }
    }

    override fun toString(): String {
        return "StationTipButton(title=$title, bgColor=$bgColor, titleColor=$titleColor, borderColor=$borderColor, highlightedColor=$highlightedColor, enableBgColor=$enableBgColor, enableTitleColor=$enableTitleColor, enableBorderColor=$enableBorderColor, enableTime=$enableTime, iconUrl=$iconUrl, imageUrl=$imageUrl, badgeBgColor=$badgeBgColor, badgeText=$badgeText, callbackTag=$callbackTag, enableClick=$enableClick, btnHeight=$btnHeight, btnFont=$btnFont)"
    }
}
