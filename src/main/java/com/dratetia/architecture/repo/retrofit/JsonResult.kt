package com.dratetia.architecture.repo.retrofit

/**
 * @Description 请求返回结果实体
 *
 */
open class JsonResult<T>(
    val data: T? = null, code: Int = -1, message: String = ""
) : JsonBaseResult(code, message)
