package com.dratetia.module.garage.model

import android.os.Parcel
import android.os.Parcelable

/**
 * 车库模块的爱车：车牌、车系与车型、证件信息，由车库列表项转换而来（GarageCarRepository.toCarModel）
 */
data class CLGarageCarModel(
    val id: String?,
    val carNumber: String,
    val carNumberType: CarNumberType,
    val seriesId: String?,
    val seriesName: String?,
    val modelId: String?,
    val modelName: String?,
    val brandName: String?,
    val brandLogo: String?,
    val carImageUrl: String?,
    val engineNumber: String?,
    val vin: String?,
    val vehicleRegisterCertificateNumber: String?,
    val vehicleLicenseRegisterDate: Long?,
    val orderTime: Long?,
    val sortPriority: Int?,
    val remark: String?,
    val mileage: String?
) : Parcelable {

    constructor(parcel: Parcel) : this(
        parcel.readString(), parcel.readString()!!, CarNumberType.valueOf(parcel.readString()!!),
        parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(),
        parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(),
        parcel.readValue(Long::class.java.classLoader) as Long?, parcel.readValue(Long::class.java.classLoader) as Long?,
        parcel.readValue(Int::class.java.classLoader) as Int?, parcel.readString(), parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(carNumber)
        parcel.writeString(carNumberType.name)
        for (s in arrayOf(seriesId, seriesName, modelId, modelName, brandName, brandLogo, carImageUrl, engineNumber, vin,
            vehicleRegisterCertificateNumber)) parcel.writeString(s)
        parcel.writeValue(vehicleLicenseRegisterDate)
        parcel.writeValue(orderTime)
        parcel.writeValue(sortPriority)
        parcel.writeString(remark)
        parcel.writeString(mileage)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<CLGarageCarModel> {
        override fun createFromParcel(parcel: Parcel): CLGarageCarModel = CLGarageCarModel(parcel)
        override fun newArray(size: Int): Array<CLGarageCarModel?> = arrayOfNulls(size)
    }
}
