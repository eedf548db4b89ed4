package com.dratetia.rentaria.model

import com.google.gson.annotations.SerializedName

/**
 * 车卫士首页数据（CarDefense/AppIndex）：车辆图片、车牌位置、叠加图层与提示消息。
 */
data class CarGuardianCarModel(
    val enabled: Int = 0,
    @SerializedName("jump_url")
    val jumpUrl: String? = null,
    @SerializedName("color_state")
    val colorState: List<String>? = null,
    @SerializedName("car_data")
    val carData: CarData? = null,
    val images: List<CarGuardianImageList>? = null,
    var message: CarGuardianMessageModel? = null
) {
    data class CarData(
        @SerializedName("car_number")
        val carNumber: String? = null,
        @SerializedName("car_image")
        val carImage: CarGuardianImageModel? = null,
        @SerializedName("plate_number_position")
        val plateNumberPosition: List<String>? = null,
        @SerializedName("plate_number_config")
        val plateNumberConfig: CarGuardianPlateNumberConfig? = null
    )
}
