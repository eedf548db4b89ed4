package com.dratetia.module.garage.model

/**
 * 车牌类型（车库模块）：名称与上报给服务端的类型代码
 */
enum class CarNumberType(val typeName: String, val code: String) {
    Small("小车", "02"),
    Large("大车", "01"),
    NewEnergy("新能源小车", "52"),
    BigNewEnergy("新能源大车", "51"),
    Training("教练", "16"),
    HongKong("香港", "26"),
    Macao("澳门", "27");

    companion object {
        /** 按类型代码取车牌类型，未知代码为 null */
        @JvmStatic
        fun getByType(code: String?): CarNumberType? = values().firstOrNull { it.code == code }
    }
}
