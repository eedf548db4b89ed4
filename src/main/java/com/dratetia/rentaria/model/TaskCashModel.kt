/*
 * Holds one task entry parsed by Gson, mapping task_id and is_first from snake_case JSON keys, and
 * makes it Parcelable so it can pass between Android components. The Parcel constructor reads
 * fields in the same order writeToParcel writes them, and CREATOR routes unparceling through that
 * constructor.
 */
package com.dratetia.rentaria.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class TaskCashModel(@SerializedName("task_id")
                         val taskId: String? = null,
                         val icon: String? = null,
                         val title: String? = null,
                         val reap: String? = null,
                         val button: TaskCashButton? = null,
                         @SerializedName("is_first")
                         val isFirst: Boolean? = null) : Parcelable {
    /**
     * The read order must mirror writeToParcel; swapping two string reads would silently swap
     * taskId and icon.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readParcelable(TaskCashButton::class.java.classLoader),
            parcel.readValue(Boolean::class.java.classLoader) as? Boolean) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(taskId)
        parcel.writeString(icon)
        parcel.writeString(title)
        parcel.writeString(reap)
        parcel.writeParcelable(button, flags)
        // writeValue keeps a null isFirst distinct from false, which a plain boolean write could
        // not do.
        parcel.writeValue(isFirst)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TaskCashModel> {
        override fun createFromParcel(parcel: Parcel): TaskCashModel {
            return TaskCashModel(parcel)
        }

        override fun newArray(size: Int): Array<TaskCashModel?> {
            return arrayOfNulls(size)
        }
    }


}
