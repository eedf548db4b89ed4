package com.dratetia.support.ad.business.model

/**
 * 记录的广告
 */

/**
 * packageName 广告下载的包名
 * num         展示多少天清除记录
 * currentTime 展示时间的时间戳
 */
data class AdDownloadPackageInfoModel(
    val packageName:        String,
    var num:                Int,
    var currentTime:        Long
)
