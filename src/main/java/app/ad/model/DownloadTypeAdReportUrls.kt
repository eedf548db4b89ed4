/*
 * A Parcelable holder for the tracking URL lists of a download-type ad: start, download-complete
 * and install lists, plus the package name they belong to. The Parcel constructor reads the values
 * in exactly the order writeToParcel writes them, and CREATOR rebuilds instances through that
 * constructor.
 */
package app.ad.model

import android.os.Parcel
import android.os.Parcelable

data class DownloadTypeAdReportUrls(

    val startUrls: List<String>,

    /**下载完成上报链接
     */
    val completeUrls: List<String>,

    /**应用安装完成上报链接
     */
    val installUrls: List<String>,

    /**上报链接对应的包名
     */
    val packageName: String?

) : Parcelable {

    /**
     * The read order must match writeToParcel. The lists are never written as null, so the
     * non-null assertions hold for parcels produced by this class.
     */
    constructor(source: Parcel) : this(
        source.createStringArrayList()!!,
        source.createStringArrayList()!!,
        source.createStringArrayList()!!,
        source.readString()
    )

    companion object {
        @Suppress("unused")
        @JvmField
        val CREATOR: Parcelable.Creator<DownloadTypeAdReportUrls> =
            object : Parcelable.Creator<DownloadTypeAdReportUrls> {
                override fun createFromParcel(source: Parcel): DownloadTypeAdReportUrls {
                    return DownloadTypeAdReportUrls(
                        source
                    )
                }

                override fun newArray(size: Int): Array<DownloadTypeAdReportUrls?> {
                    return arrayOfNulls(size)
                }
            }
    }

    /**
     * Returns 0 because no file descriptors are written.
     */
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeStringList(startUrls)
        dest.writeStringList(completeUrls)
        dest.writeStringList(installUrls)
        dest.writeString(packageName)
    }
}
