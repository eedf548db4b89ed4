/*
 * Holds a task status block parsed by Gson, including a nested reward and button, and makes it
 * Parcelable so it can pass between Android components. Fields are written and read back in one
 * fixed order, and the nested objects are rebuilt by readParcelable through their own CREATORs,
 * using their class loaders.
 */
package com.dratetia.rentaria.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class TaskListStatusModel(val title: String? = null,
                               val task: String? = null,
                               @SerializedName("top_icon")
                               val topIcon: String? = null,
                               val reward: TaskReWardModel? = null,
                               @SerializedName("speed_name")
                               val speedName: String? = null,
                               val speed: String? = null,
                               val button: TaskCashButton? = null) : Parcelable {
    /**
     * The order here must match writeToParcel exactly: title, task, topIcon, reward, speedName,
     * speed, button.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readParcelable(TaskReWardModel::class.java.classLoader),
            parcel.readString(),
            parcel.readString(),
            parcel.readParcelable(TaskCashButton::class.java.classLoader)) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(task)
        parcel.writeString(topIcon)
        // A null reward or button is written as a null marker and comes back as null.
        parcel.writeParcelable(reward, flags)
        parcel.writeString(speedName)
        parcel.writeString(speed)
        parcel.writeParcelable(button, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TaskListStatusModel> {
        override fun createFromParcel(parcel: Parcel): TaskListStatusModel {
            return TaskListStatusModel(parcel)
        }

        override fun newArray(size: Int): Array<TaskListStatusModel?> {
            return arrayOfNulls(size)
        }
    }


}
