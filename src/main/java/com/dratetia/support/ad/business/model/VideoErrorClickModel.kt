package com.dratetia.support.ad.business.model

/**
 * 判断是否点击
 */

data class VideoErrorClickModel(
    val code:   Int?,
    val data:   MutableList<VideoErrorDetailData>?
)
