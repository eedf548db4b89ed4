package com.dratetia.support.ad.business.model

/**
 * 判断是否点击 错误信息
 */

data class VideoErrorDetailData(
    val id:         String?,        //id
    val type_id:    String?,        //类型id
    val pos_id:     String?,        //广告位id
    val gdt_weight: String?,        //广点通
    val tt_weight:  String?         //穿山甲
)
