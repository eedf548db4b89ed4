/*
 * Holds one task-list entry that Gson can fill from JSON and that can be passed between Android
 * components as a Parcelable. SerializedName maps snake_case keys such as list_type and task_id
 * onto the properties, and any property left out defaults to null. The Parcel constructor rebuilds
 * an instance by reading the fields in the same order that writeToParcel writes them, and CREATOR
 * is the hook the framework calls to do that.
 */
package com.dratetia.rentaria.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class MainTaskListModel(val icon: String? = null
                             , val title: String? = null
                             , @SerializedName("list_type") val listType: String? = null
                             , val link: String? = null
                             , val status: String? = null
                             , @SerializedName("task_id") val taskId: String? = null
                             , val show: TaskListStatusModel? = null
                             , @SerializedName("max_click_times_per_day") val maxClickPerDay: Int? = null
                             , var currentDayClickCount: String? = null
                             , @SerializedName("aid") val aId: String? = null
) : Parcelable {

    /**
     * Reads fields in the same order writeToParcel writes them.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readParcelable(TaskListStatusModel::class.java.classLoader),
            parcel.readValue(Int::class.java.classLoader) as? Int,
            parcel.readString(),
            parcel.readString()) {
    }

    /**
     * Any new property must be written here and read at the same position in the Parcel
     * constructor; otherwise every later field is read shifted.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(icon)
        parcel.writeString(title)
        parcel.writeString(listType)
        parcel.writeString(link)
        parcel.writeString(status)
        parcel.writeString(taskId)
        parcel.writeParcelable(show, flags)
        // writeValue stores a type tag, so a null maxClickPerDay survives the round trip and
        // readValue returns either null or an Int.
        parcel.writeValue(maxClickPerDay)
        parcel.writeString(currentDayClickCount)
        parcel.writeString(aId)
    }

    /**
     * Returns 0 because no file descriptors are written.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<MainTaskListModel> {
        override fun createFromParcel(parcel: Parcel): MainTaskListModel {
            return MainTaskListModel(parcel)
        }

        /**
         * Slots start out as null, and the framework fills them as it unparcels the array.
         */
        override fun newArray(size: Int): Array<MainTaskListModel?> {
            return arrayOfNulls(size)
        }
    }
}
