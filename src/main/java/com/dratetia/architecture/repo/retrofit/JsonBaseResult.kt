package com.dratetia.architecture.repo.retrofit

/**
 * @Description 请求返回结果实体
 *
 */
open class JsonBaseResult(
    val code: Int = -1,
    val message: String = ""
)
