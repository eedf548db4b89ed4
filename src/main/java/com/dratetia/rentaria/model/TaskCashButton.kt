/*
 * Carries a text, type and link, each optional with a null default, through a Parcel.
 * writeToParcel writes txt, type and link in that order, and the Parcel constructor, called from
 * CREATOR, reads them back in the same order.
 */
package com.dratetia.rentaria.model

import android.os.Parcel
import android.os.Parcelable

data class TaskCashButton(
    val txt: String? = null,
    val type: String? = null,
    val link: String? = null
) : Parcelable {
    /**
     * Reading order must mirror writeToParcel: txt, then type, then link.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(txt)
        parcel.writeString(type)
        parcel.writeString(link)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TaskCashButton> {
        override fun createFromParcel(parcel: Parcel): TaskCashButton {
            return TaskCashButton(parcel)
        }

        /**
         * Returns nulls to be filled in by the caller.
         */
        override fun newArray(size: Int): Array<TaskCashButton?> {
            return arrayOfNulls(size)
        }
    }

    override fun toString(): String {
        return "TaskCashButton(txt=$txt, type=$type, link=$link)"
    }
}
