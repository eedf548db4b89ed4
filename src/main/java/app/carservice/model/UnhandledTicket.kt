/*
 * Pairs a car number with a ticket and a mutable selection flag, and implements Parcelable by
 * hand. writeToParcel and the Parcel constructor must keep one order: carNumber, ticket, then the
 * flag as an int.
 */
package app.carservice.model

import android.os.Parcel
import android.os.Parcelable

data class UnhandledTicket(val carNumber: String, val ticket: String, var isSelected: Boolean = false) :
    Parcelable {
    /**
     * A null string reads back as empty, and only the int 1 restores isSelected as true.
     */
    constructor(source: Parcel) : this(
        source.readString() ?: "",
        source.readString() ?: "",
        1 == source.readInt()
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(carNumber)
        writeString(ticket)
        writeInt((if (isSelected) 1 else 0))
    }

    override fun toString(): String =
        "CLCSUnhandledTicket(carNumber=$carNumber, ticket=$ticket, isSelected=$isSelected)"

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UnhandledTicket> = object : Parcelable.Creator<UnhandledTicket> {
            override fun createFromParcel(source: Parcel): UnhandledTicket = UnhandledTicket(source)

            override fun newArray(size: Int): Array<UnhandledTicket?> = arrayOfNulls(size)
        }
    }
}
