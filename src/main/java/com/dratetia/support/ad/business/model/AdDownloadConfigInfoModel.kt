package com.dratetia.support.ad.business.model

/**
 * 获取广告 任务id 以及 要屏蔽的广告位
 */

data class AdDownloadConfigInfoModel(
    val pos_ids: String?,       //要屏蔽的广告位
    val task_id: String?        //任务id
)
