/*
 * Image url and size, plus a local path Gson skips.
 */
package com.dratetia.rentaria.model

import kotlin.jvm.Transient

data class CarGuardianImageModel(
    val url: String?,
    val width: Int?,
    val height: Int?,
    @Transient
    var imageLocalPath: String?     // 图片的本地路径
)
