package com.dratetia.support.ad.business.model

/**
 * 获取广告 任务id 以及 要屏蔽的广告位 msg对象
 */

data class AdDownloadConfigModel(
    val code:   Int?,
    val data:   AdDownloadConfigInfoModel?
)
