package com.dratetia.module.garage.model

/**
 * 车库类型：列表、详情、增删改请求里作为 from 参数发给服务端
 */
enum class CLGarageType(val type: String) {
    Default("default")
}
