package com.dratetia.architecture.repo.retrofit

/**
 * @Description 请求返回结果实体
 *
 */
open class JsonListResult<T>(
    val data: List<T>? = null, code: Int = -1, message: String = ""
) : JsonBaseResult(code, message)
