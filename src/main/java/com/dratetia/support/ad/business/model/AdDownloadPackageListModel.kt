package com.dratetia.support.ad.business.model

/**
 * 旧点集合
 */
data class AdDownloadPackageListModel(
    val recordData: ArrayList<AdDownloadPackageInfoModel>?
)
