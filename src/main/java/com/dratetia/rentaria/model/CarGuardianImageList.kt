/*
 * Guardian image entry parsed by Gson; image_opacity, image_list and is_show_finger_guide map to
 * alpha, imageList and showReminder.
 */
package com.dratetia.rentaria.model

import com.google.gson.annotations.SerializedName

/**
 * localImageList is a var, so local paths can be filled in after parsing.
 */
data class CarGuardianImageList(
    val position: List<Int>? = null,
    val image: CarGuardianImageModel? = null,
    @SerializedName("image_opacity")
    val alpha: Int = 100,   // 图片透明度
    val type: Int = 1,      // 加载的类型

    @SerializedName("image_list")
    val imageList: List<String>? = null,
    var localImageList: List<String>? = null,    // 图片的本地路径

    //是否展示提示文案
    @SerializedName("is_show_finger_guide")
    val showReminder: Int?
)
