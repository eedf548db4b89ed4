package com.dratetia.rentaria.model.login

import com.google.gson.annotations.SerializedName

/**
 * @Description 删除账号检测是否可以申请注销结果
 */
data class DeleteAccountCheckAccessResult(
    @SerializedName("msg")
    val message: String? = null,
)
