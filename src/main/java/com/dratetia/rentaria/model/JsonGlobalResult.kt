package com.dratetia.rentaria.model

import com.dratetia.architecture.repo.retrofit.JsonBaseResult

/**
 * 平台接口返回结果：code、message 与数据
 */
open class JsonGlobalResult<T>(
    @JvmField val data: T? = null, code: Int = -1, message: String = ""
) : JsonBaseResult(code, message)
