package com.dratetia.rentaria.model

import com.google.gson.annotations.SerializedName

/**
 * 车队长提示消息
 */
data class CarGuardianMessageModel(
    val title: String?,  // 文本
    @SerializedName("button_text")
    val buttonText: String?,  // 按钮文本
    @SerializedName("last_get_time")
    val lastLoadTime: Long?
)
