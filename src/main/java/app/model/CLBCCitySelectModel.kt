/*
 * A city node with nested sub-cities that can be passed between Android components as a
 * Parcelable. The parcel constructor reads the seven strings and the sub-city list in the same
 * order writeToParcel writes them. The selection fields are not parcelled, so they come back null.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable

data class CLBCCitySelectModel(val address_code: String,
                           val city_cn: String,
                           val city_code: String,
                           val city_code_old: String,
                           val id: String,
                           val level: String,
                           val parent_id: String,
                           val subCity: List<CLBCCitySelectModel>?,
                           @Transient var type: String? = null,
                           @Transient var selectLevel_1: CLBCCitySelectModel? = null,
                           @Transient var selectLevel_2: CLBCCitySelectModel? = null,
                           @Transient var selectLevel_3: CLBCCitySelectModel? = null
) : Parcelable {
    /**
     * A null string read becomes an empty string. subCity always gets a fresh list here, so it is
     * never null after unparcelling.
     */
    constructor(source: Parcel) : this(
        source.readString() ?: "",
        source.readString() ?: "",
        source.readString() ?: "",
        source.readString() ?: "",
        source.readString() ?: "",
        source.readString() ?: "",
        source.readString() ?: "",
        ArrayList<CLBCCitySelectModel>().apply { source.readList(this, CLBCCitySelectModel::class.java.classLoader) }
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(address_code)
        writeString(city_cn)
        writeString(city_code)
        writeString(city_code_old)
        writeString(id)
        writeString(level)
        writeString(parent_id)
        // Sub-cities are written recursively through each element's own writeToParcel.
        writeList(subCity)
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which Android looks up when unparcelling.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<CLBCCitySelectModel> = object : Parcelable.Creator<CLBCCitySelectModel> {
            override fun createFromParcel(source: Parcel): CLBCCitySelectModel = CLBCCitySelectModel(source)
            override fun newArray(size: Int): Array<CLBCCitySelectModel?> = arrayOfNulls(size)
        }
    }
}
