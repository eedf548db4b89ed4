/*
 * Carries a reward description and icon, made Parcelable so it can travel nested inside
 * TaskListStatusModel or on its own.
 */
package com.dratetia.rentaria.model

import android.os.Parcel
import android.os.Parcelable

data class TaskReWardModel(val desc: String? = null,
                           val icon: String? = null) : Parcelable {
    /**
     * Reads desc then icon, matching writeToParcel; either may be null.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(desc)
        parcel.writeString(icon)
    }

    /**
     * Returns 0 because no file descriptors are written.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TaskReWardModel> {
        override fun createFromParcel(parcel: Parcel): TaskReWardModel {
            return TaskReWardModel(parcel)
        }

        override fun newArray(size: Int): Array<TaskReWardModel?> {
            return arrayOfNulls(size)
        }
    }


}
